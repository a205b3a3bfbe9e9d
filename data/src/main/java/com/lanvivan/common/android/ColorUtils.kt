/*
 * Turns a color string into a color int, or null. If the first parse fails and the text lacks '#',
 * it retries with '#' prepended, so "ff0000" parses like "#ff0000".
 */
package com.lanvivan.common.android

import android.graphics.Color

object ColorUtils {

    fun parseColorOrNull(hexString: String): Int? =
        try {
            Color.parseColor(hexString.trim())
        } catch (e: Throwable) {
            if (!hexString.startsWith("#")) {
                try {
                    Color.parseColor("#$hexString")
                } catch (e1: Throwable) {
                    null
                }
            } else {
                null
            }
        }
}
