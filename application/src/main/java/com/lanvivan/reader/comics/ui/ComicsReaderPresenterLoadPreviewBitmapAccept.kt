/*
 * Handles a loaded preview bitmap. It logs the request at debug priority when allowed, then wraps
 * the bitmap in a PageBitmap with its page position, ratio and color.
 */
package com.lanvivan.reader.comics.ui

import android.graphics.Bitmap
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.comics.ui.page.PageBitmap
import com.jakewharton.rxrelay2.Relay

private const val TAG = "ComicsReaderPresenter"

internal class ComicsReaderPresenterLoadPreviewBitmapAccept(
    private val relay: Relay<Any>,
    private val position: Int,
    private val ratio: Double,
    private val color: Int,
    private val request: PageRequest
) : (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "loadPreview(): show preview request = $request", null)
        }
        // This runs whether or not the log line was written. Relay.accept hands the PageBitmap to
        // the relay's current subscribers.
        relay.accept(PageBitmap(position, ratio, color, bitmap))
    }
}
