/*
 * Contract for reading the last recorded scroll change, or null if there is none, and observing
 * later scroll changes.
 */
package com.lanvivan.reader.book.ui.viewmodel

import com.lanvivan.reader.book.feature.rendering.view.BookReaderView
import io.reactivex.Flowable

interface ViewScrollViewModel {
    fun getScrollInfo(): BookReaderView.ScrollChangedInfo?
    fun observeScrolls(): Flowable<BookReaderView.ScrollChangedInfo>
}
