/*
 * Contract for a check that completes, or fails, for an optional progress value within a loading
 * session.
 */
package com.lanvivan.reader.book.ui.presenter.exception.base

import io.reactivex.Completable

internal interface PageLoadingExceptionDetector {

    fun detect(progress: Double?, session: PageLoadingSession): Completable
}
