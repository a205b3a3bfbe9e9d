/*
 * View contract for showing and hiding a loading state and an error.
 */
package com.lanvivan.app.views.base

interface ILoaderView {
    fun hideLoading()

    fun showError(error: Throwable)

    fun hideError()

    fun showLoading()
}
