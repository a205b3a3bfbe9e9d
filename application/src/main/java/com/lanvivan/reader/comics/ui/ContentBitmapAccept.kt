/*
 * Logs a loaded content bitmap's page position at debug level, then pushes a PageBitmap built from
 * position, ratio, color and the bitmap into the relay.
 */
package com.lanvivan.reader.comics.ui

import android.graphics.Bitmap
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.comics.ui.page.PageBitmap
import com.jakewharton.rxrelay2.Relay

internal class ContentBitmapAccept(
    private val relay: Relay<Any>,
    private val position: Int,
    private val ratio: Double,
    private val color: Int,
) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        val priority = Logger.Priority.DEBUG
        // The message is built only when DEBUG ranks at or above Logger.minPriority().
        if (priority.compareTo(Logger.minPriority()) >= 0) {
            Logger.log(
                priority,
                "ComicsReaderPresenter",
                "loadContent(): contentSingle doOnSuccess(), position = $position",
                null
            )
        }
        relay.accept(PageBitmap(position, ratio, color, bitmap))
    }
}
