/*
 * Contract that maps a page-loading exception to an ErrorResolvingResult, delivered as a Single.
 */
package com.lanvivan.reader.book.ui.presenter.exception.base

import io.reactivex.Single

internal interface PageLoadingExceptionResolver {

    fun resolve(exception: PageLoadingException): Single<ErrorResolvingResult>
}
