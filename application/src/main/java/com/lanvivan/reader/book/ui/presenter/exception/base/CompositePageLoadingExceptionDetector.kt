/*
 * Runs the detectors' checks one after another in list order and completes once every check has
 * completed. The first error ends the chain and is passed on. An empty list completes at once.
 */
package com.lanvivan.reader.book.ui.presenter.exception.base

import io.reactivex.Completable

internal class CompositePageLoadingExceptionDetector(
    private val detectors: List<PageLoadingExceptionDetector>
) : PageLoadingExceptionDetector {
    override fun detect(progress: Double?, session: PageLoadingSession): Completable =
        Completable.concat(detectors.map { it.detect(progress, session) })
}
