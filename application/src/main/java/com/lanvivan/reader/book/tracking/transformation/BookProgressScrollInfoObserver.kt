package com.lanvivan.reader.book.tracking.transformation

import com.lanvivan.reader.book.feature.rendering.view.BookReaderView.ScrollChangedInfo
import com.lanvivan.reader.book.ui.viewmodel.ViewScrollViewModel
import io.reactivex.Flowable
import io.reactivex.Maybe
import java.util.concurrent.TimeUnit

internal object BookProgressScrollInfoObserver: ScrollInfoObserver {

    private fun isUserScrollInfo(
        scrollInfo: ScrollChangedInfo): Boolean {
        return scrollInfo.isConfirmed
    }

    private fun isNonUserScrollInfo(
        scrollInfo: ScrollChangedInfo): Boolean {
        return !scrollInfo.isConfirmed
    }

    private fun getCurrentScrollInfo(
        viewScrollViewModel: ViewScrollViewModel
    ): ScrollChangedInfo? {
        return viewScrollViewModel.getScrollInfo()
    }

    /**
     * Creates flowable that emits current scroll info on new subscription and on each new scroll event.
     *
     * Confirmed scroll events are always passed on; other scroll events are throttled
     * to the first one per 200 ms.
     */
    override fun observeScrollInfo(
        viewScrollViewModel: ViewScrollViewModel
    ): Flowable<ScrollChangedInfo> {
        // observeScrolls is subscribed to twice, once per filter. Confirmed events are never
        // throttled.
        val userScrolls = viewScrollViewModel.observeScrolls()
            .filter(::isUserScrollInfo)
        // throttleFirst keeps the first unconfirmed event in each 200 ms window and drops the
        // rest, so the final position of a burst can be dropped.
        val nonUserScrolls = viewScrollViewModel.observeScrolls()
            .filter(::isNonUserScrollInfo)
            .throttleFirst(
                200L,
                TimeUnit.MILLISECONDS
            )
        return Flowable
            .merge(
                userScrolls,
                nonUserScrolls,
                Maybe.fromCallable<ScrollChangedInfo> {
                    // Evaluated at subscription time, so each new subscriber receives the current
                    // scroll info.
                    getCurrentScrollInfo(viewScrollViewModel)
                }.toFlowable()
            )
    }
}
