/*
 * Adapter contract for toggling loading, showing errors and reporting item count.
 */
package com.lanvivan.app.views.base

interface ILoadableAdapter {

    fun setLoadingVisible(visible: Boolean)

    fun isEmpty(): Boolean

    fun getItemCount(): Int

    fun showError(error: Throwable)
}
