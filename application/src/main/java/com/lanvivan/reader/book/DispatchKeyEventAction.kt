package com.lanvivan.reader.book

import android.view.KeyEvent

/**
 * Passes a key event to the reader's hardware navigation and reports whether it was handled.
 */
internal class DispatchKeyEventAction(private val event: KeyEvent) : (BaseReaderComponentsInitializer.ReaderComponents) -> Boolean {
    override fun invoke(readerComponents: BaseReaderComponentsInitializer.ReaderComponents): Boolean {
        // Returns the hardware navigation manager's result unchanged, so false means the event was
        // not handled.
        return readerComponents.hardwareNavigationManager.dispatchKeyEvent(event)
    }
}
