@file:JvmName("ColorUtilsKt")

package com.lanvivan.common.android

import android.content.res.ColorStateList
import android.graphics.Color

import android.view.View
import androidx.annotation.ColorInt

/**
 * Luma weights sum to 1, so black gives 0.0 and white 1.0; alpha is ignored.
 */
fun @receiver:ColorInt Int.brightness(): Double = (0.299 * Color.red(this) + 0.587 * Color.green(this) + 0.114 * Color.blue(this)).div(255).coerceIn(0.0..1.0)

fun @receiver:ColorInt Int.toColorStateList(): ColorStateList = ColorStateList.valueOf(this)

/**
 * Tints the view's background drawable with the color, so its shape stays; a view without a
 * background gets the plain color.
 */
fun View.setBackgroundColorRes(@ColorInt color: Int) {
    if (background != null) backgroundTintList = color.toColorStateList() else setBackgroundColor(color)
}
