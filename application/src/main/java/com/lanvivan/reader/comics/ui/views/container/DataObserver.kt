/*
 * A single callback for page data changes, attached to a PagesAdapter.
 */
package com.lanvivan.reader.comics.ui.views.container

interface DataObserver {
    fun onDataChanged()
}
