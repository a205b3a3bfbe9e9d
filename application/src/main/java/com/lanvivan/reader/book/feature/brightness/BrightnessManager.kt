package com.lanvivan.reader.book.feature.brightness

import android.view.WindowManager

/**
 * The window brightness that the reader's setting asks for.
 */
object BrightnessManager {
    /**
     * [brightness] from 0 to 1, or the system's own while [autoBrightness] is on.
     */
    fun getBrightness(brightness: Float, autoBrightness: Boolean): Float =
        if (autoBrightness) WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE else brightness
}
