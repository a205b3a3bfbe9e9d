/*
 * Calls the presenter's updateSettings with the second flag set to true and two callbacks. The
 * first callback refreshes the bookmarks. The second logs whether a bitmap arrived and then shows
 * it in the page placeholder.
 */
package com.lanvivan.reader.book

import com.lanvivan.common.logger.Logger

/**
 * Applies a settings snapshot and shows the bitmap delivered by the presenter in the page placeholder.
 */
internal class ApplySettingsWithPreviewAction(
    private val snapshot: BookReaderSettings.BookReaderSettingsSnapshot,
    private val fragment: BookReaderFragment
) : (BaseReaderComponentsInitializer.ReaderComponents) -> Unit {
    override fun invoke(readerComponents: BaseReaderComponentsInitializer.ReaderComponents) {
        readerComponents.presenter.updateSettings(snapshot, true, {
            readerComponents.bookmarkManager.refresh()
        }, {
            val priority = Logger.Priority.DEBUG
            // The debug message is built only when DEBUG is at or above the logger's minimum
            // priority.
            if (priority >= Logger.minPriority()) {
                Logger.log(priority, "BookReaderFragment", "observeSettingsChange(): show bitmap (" + (it != null) + ")", null)
            }
            // Posting runs the image update on the view's message queue. If the fragment has no
            // view, the bitmap is not shown.
            fragment.getView()?.post {
                fragment.pagePlaceholder.setImageBitmap(it)
            }
        })
    }
}
