/*
 * Logs a preview bitmap's page position at debug level, then pushes it into the relay as a
 * PagePlaceholderBitmap, the same type PlaceholderBitmapAccept sends; only the log text differs.
 */
package com.lanvivan.reader.comics.ui

import android.graphics.Bitmap
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.comics.ui.page.PagePlaceholderBitmap
import com.jakewharton.rxrelay2.Relay

internal class PreviewBitmapAccept(
    private val relay: Relay<Any>,
    private val position: Int,
    private val ratio: Double,
    private val color: Int,
) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        val priority = Logger.Priority.DEBUG
        if (priority.compareTo(Logger.minPriority()) >= 0) {
            Logger.log(
                priority,
                "ComicsReaderPresenter",
                "loadContent(): previewSingle doOnSuccess(), position = $position",
                null
            )
        }
        relay.accept(PagePlaceholderBitmap(position, ratio, color, bitmap))
    }
}
