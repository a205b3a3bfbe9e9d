/*
 * Declares a source that streams scroll events from a ViewScrollViewModel as a Flowable of
 * ScrollChangedInfo values.
 */
package com.lanvivan.reader.book.tracking.transformation

import com.lanvivan.reader.book.feature.rendering.view.BookReaderView
import com.lanvivan.reader.book.ui.viewmodel.ViewScrollViewModel
import io.reactivex.Flowable

internal interface ScrollInfoObserver {
    fun observeScrollInfo(viewScrollViewModel: ViewScrollViewModel): Flowable<BookReaderView.ScrollChangedInfo>
}
