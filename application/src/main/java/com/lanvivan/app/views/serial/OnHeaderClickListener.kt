/*
 * Callback contract for clicks on a header, its action and its secondary element.
 */
package com.lanvivan.app.views.serial

interface OnHeaderClickListener {
    fun onHeaderClicked()
    fun onHeaderActionClicked()
    fun onHeaderSecondaryClicked()
}
