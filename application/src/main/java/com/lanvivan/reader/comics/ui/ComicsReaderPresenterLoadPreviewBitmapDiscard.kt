/*
 * Bitmap callback that does nothing with the bitmap it gets; it is a single shared object.
 */
package com.lanvivan.reader.comics.ui

import android.graphics.Bitmap
import com.lanvivan.common.doNothing

internal object ComicsReaderPresenterLoadPreviewBitmapDiscard : (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {
        doNothing()
    }
}
