/*
 * Extension functions that color a Window's status and navigation bars from either the current
 * theme or a Style. Both return the same Window for chaining and share applyColors.
 */
package com.lanvivan.utils

import android.view.Window
import android.view.WindowManager

import androidx.annotation.ColorInt

import com.lanvivan.R
import com.lanvivan.common.android.getThemeColor
import com.lanvivan.styler.Style

fun Window.applyCurrentThemeColors(): Window {
    return applyColors(
        colorBackground = context.getThemeColor(android.R.attr.colorBackground),
        readerBackground = context.getThemeColor(R.attr.colorReaderBackground),
    )
}

fun Window.applyStyleColors(style: Style): Window =
    applyColors(
        colorBackground = style.colorBackground,
        readerBackground = style.readerBackground,
    )

private fun Window.applyColors(
    @ColorInt colorBackground: Int,
    @ColorInt readerBackground: Int,
): Window {
    this.navigationBarColor = colorBackground
    this.statusBarColor = colorBackground
    // Without this flag the window does not draw the system bar backgrounds, so the colors set
    // above would not show.
    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    return this
}
