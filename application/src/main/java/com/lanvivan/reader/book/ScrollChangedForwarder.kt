package com.lanvivan.reader.book

import com.lanvivan.reader.book.feature.rendering.view.BookReaderView
import com.lanvivan.reader.book.ui.viewmodel.CommonViewModel

/**
 * Forwards scroll changes of the reader view to the view model.
 */
class ScrollChangedForwarder(private val model: CommonViewModel) : (BookReaderView.ScrollChangedInfo) -> Unit {
    override fun invoke(info: BookReaderView.ScrollChangedInfo) {
        // Every scroll change goes to the view model unfiltered; this forwarder does no
        // throttling.
        model.postScrollChange(info)
    }
}
