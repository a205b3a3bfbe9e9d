/*
 * Declares a retry signal: retry fires it, observeRetries streams it.
 */
package com.lanvivan.reader.book.ui.viewmodel

import io.reactivex.Flowable

interface BookLoadingRetryViewModel {

    fun observeRetries(): Flowable<Unit>
    fun retry()

}
