/*
 * Logs a placeholder bitmap's page position at debug level, then pushes a PagePlaceholderBitmap
 * with position, ratio, color and the bitmap into the relay.
 */
package com.lanvivan.reader.comics.ui

import android.graphics.Bitmap
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.comics.ui.page.PagePlaceholderBitmap
import com.jakewharton.rxrelay2.Relay

internal class PlaceholderBitmapAccept(
    private val relay: Relay<Any>,
    private val position: Int,
    private val ratio: Double,
    private val color: Int,
) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        val priority = Logger.Priority.DEBUG
        // Nothing is logged when DEBUG ranks below Logger.minPriority(), but the relay push below
        // still happens.
        if (priority.compareTo(Logger.minPriority()) >= 0) {
            Logger.log(
                priority,
                "ComicsReaderPresenter",
                "loadContent(): placeholderSingle doOnSuccess(), position = $position",
                null
            )
        }
        relay.accept(PagePlaceholderBitmap(position, ratio, color, bitmap))
    }
}
