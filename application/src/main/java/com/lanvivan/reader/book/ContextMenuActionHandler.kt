/*
 * Handles a context menu choice in two steps: it asks the view model to perform the action, then
 * reports the same action to the tracker. Tracking therefore happens after the action is handed
 * over.
 */
package com.lanvivan.reader.book

import com.lanvivan.reader.book.eventTracking.CommonEventTracker
import com.lanvivan.reader.book.ui.page.contextmenu.ContextMenuAction

/**
 * Performs a context menu action and tracks it.
 */
internal class ContextMenuActionHandler(private val components: BaseReaderComponentsInitializer.ReaderComponents, private val tracker: CommonEventTracker) : (ContextMenuAction) -> Unit {
    override fun invoke(action: ContextMenuAction) {
        components.viewModel.performContextMenuAction(action)
        tracker.trackContextMenuAction(action)
    }
}
