package com.lanvivan.reader.comics.ui

import android.graphics.Bitmap
import com.lanvivan.common.doNothing

internal object ComicsReaderPresenterLoadPreview4 : (Bitmap) -> Unit {

    /**
     * Discards the bitmap. Nothing is emitted.
     */
    override fun invoke(bitmap: Bitmap) {
        doNothing()
    }
}
