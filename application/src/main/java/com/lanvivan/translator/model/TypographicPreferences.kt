/*
 * Font size, spacing and typeface; by default both sizes are -1 and the typeface is null.
 */
package com.lanvivan.translator.model

import android.graphics.Typeface

data class TypographicPreferences(
    val fontSize: Int = -1,
    val fontSpacing: Float = -1.0f,
    val typeface: Typeface? = null
)
