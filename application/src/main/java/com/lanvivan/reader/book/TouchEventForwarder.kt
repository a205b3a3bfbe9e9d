/*
 * Passes each touch event to the reader view's dispatchTouchEvent and returns its result, which
 * tells the caller whether the event was consumed.
 */
package com.lanvivan.reader.book

import android.view.MotionEvent
import com.lanvivan.reader.book.feature.rendering.view.BookReaderView

/**
 * Forwards touch events to the reader view.
 */
class TouchEventForwarder(private val bookReaderView: BookReaderView) : (MotionEvent) -> Boolean {
    override fun invoke(event: MotionEvent): Boolean {
        return bookReaderView.dispatchTouchEvent(event)
    }
}
