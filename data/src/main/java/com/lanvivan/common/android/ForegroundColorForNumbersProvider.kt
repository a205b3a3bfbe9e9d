/*
 * Each invocation builds a new ForegroundColorSpan from the color value set at that moment.
 */
package com.lanvivan.common.android

import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan

private class ForegroundColorForNumbersProvider : () -> CharacterStyle {
    var color: Int = 0

    override fun invoke(): CharacterStyle = ForegroundColorSpan(color)
}
