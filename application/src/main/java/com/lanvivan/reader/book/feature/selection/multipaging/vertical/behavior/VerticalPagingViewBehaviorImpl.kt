/*
 * Turns scroll-up and scroll-down requests of vertical multipaging selection into smooth scrolls
 * of the reader view. Each request moves by one fixed step and returns the view's Completable, so
 * callers can wait for the scroll to finish.
 */
package com.lanvivan.reader.book.feature.selection.multipaging.vertical.behavior

import com.lanvivan.reader.book.feature.rendering.view.BookReaderScrollingView
import com.lanvivan.reader.book.feature.selection.multipaging.MultipagingConfig
import com.lanvivan.reader.book.feature.selection.multipaging.MultipagingViewBehavior
import io.reactivex.Completable

internal class VerticalPagingViewBehaviorImpl(
    private val readerView: BookReaderScrollingView,
) : MultipagingViewBehavior.VerticalPagingViewBehavior() {

    /**
     * Read lazily on the first scroll and then kept, so later changes to the config value do not
     * reach this instance.
     */
    private val scrollStep by lazy {
        MultipagingConfig.scrollSelectionStep
    }

    override fun scrollUp(): Completable {
        return readerView.smoothScrollBy(forward = false, scrollStep)
    }

    override fun scrollDown(): Completable {
        return readerView.smoothScrollBy(forward = true, scrollStep)
    }

}
