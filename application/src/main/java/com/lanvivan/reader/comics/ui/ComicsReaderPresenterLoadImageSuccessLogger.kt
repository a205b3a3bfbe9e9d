/*
 * Success callback for an image load: when Logger.minPriority allows debug output, it logs the
 * loader's tag and the page index. The bitmap is not used, and the message string is built only if
 * the priority check passes.
 */
package com.lanvivan.reader.comics.ui

import android.graphics.Bitmap
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.comics.imageloader.ILoader

private const val TAG = "ComicsReaderPresenter"

internal class ComicsReaderPresenterLoadImageSuccessLogger(private val loader: ILoader, private val pageIndex: Int) : (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "load(): ${loader.tag}, onSuccess, page = $pageIndex", null)
        }
    }
}
