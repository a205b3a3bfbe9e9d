/*
 * Theme-dependent helpers for views, activities and dialogs. They pick accent colors by whether
 * the current reader theme is light, debounce clicks, color the system bars and attach a back-key
 * handler. updateSystemUiFlags is shared by the activity and dialog helpers, so all of them set or
 * clear the light-bar flags the same way.
 */
package com.lanvivan.reader.book.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.view.KeyEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import com.lanvivan.common.android.toColorStateList
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.R
import com.lanvivan.reader.book.ui.widget.toThemeStyleRes
import com.lanvivan.styler.Styler
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

@ColorInt
fun getAccentColor(context: Context) =
    getAccentColorValue(context.resources)

@ColorInt
private fun getAccentColorValue(resources: Resources) =
    resources.getColor(getAccentColorResId())

/**
 * Light themes use colorAccent and any other theme uses colorAccentDark; the color and
 * color-state-list helpers all go through this choice.
 */
@ColorRes
fun getAccentColorResId() =
    when (BookReaderSettings.theme.isLight()) {
        true -> R.color.colorAccent
        else -> R.color.colorAccentDark
    }

fun getAccentColorStateList(context: Context) =
    getAccentColorStateListFromResources(context.resources)

fun getAccentColorStateListFromResources(resources: Resources) =
    getAccentColorValue(resources).toColorStateList()

/**
 * Clicks feed a LATEST-backpressure Flowable. The first click passes at once, clicks within 1000
 * ms of the previous click are dropped, and action runs on the main thread. The returned
 * Disposable ends the subscription.
 */
fun View.setDebouncedOnClickListener(action: () -> Unit) = Flowable.create<Unit>(
    { emitter -> setOnClickListener { emitter.onNext(Unit) } },
    BackpressureStrategy.LATEST
)
    .firstAndDebounce()
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe { action() }

fun Activity.applySystemBarColors() {
    val currentTheme = BookReaderSettings.theme
    // Index 0 is navigationBarColor and index 1 is statusBarColor, matching the getColor calls
    // below; each one falls back to the theme's own color.
    val attrs = intArrayOf(
        android.R.attr.navigationBarColor,
        android.R.attr.statusBarColor
    )

    val typedArray = obtainStyledAttributes(currentTheme.toThemeStyleRes(), attrs)
    val navigationBarColor = typedArray.getColor(0, currentTheme.color)
    val statusBarColor = typedArray.getColor(1, currentTheme.color)
    typedArray.recycle()

    window.navigationBarColor = navigationBarColor
    window.statusBarColor = statusBarColor

    val decorView = window.decorView
    decorView.systemUiVisibility = updateSystemUiFlags(decorView.systemUiVisibility)
}

/**
 * Passes no theme flag, so the bars follow the current theme's lightness.
 */
fun Dialog.applyDarkSystemUi() {
    window?.decorView?.let {
        it.systemUiVisibility = updateSystemUiFlags(it.systemUiVisibility)
    }
}

fun Dialog.applyLightSystemUi() {
    window?.decorView?.let {
        it.systemUiVisibility = updateSystemUiFlags(it.systemUiVisibility, true)
    }
}

/**
 * A light theme sets the light status and navigation bar bits, and any other theme masks them off.
 * Each bit changes only when Styler reports support; all other flags pass through unchanged.
 */
private fun updateSystemUiFlags(
    otherFlags: Int,
    isLightTheme: Boolean = BookReaderSettings.theme.isLight()
): Int {
    var systemUiFlags = otherFlags
    if (Styler.isLightStatusBarSupported()) {
        // enable/disable light status bar
        if (isLightTheme) {
            systemUiFlags = systemUiFlags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            systemUiFlags = systemUiFlags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
    if (Styler.isLightNavigationBarSupported()) {
        // enable/disable light navigation bar
        if (isLightTheme) {
            systemUiFlags = systemUiFlags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } else {
            systemUiFlags = systemUiFlags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        }
    }
    return systemUiFlags
}

/**
 * The back key runs [action] instead of cancelling the dialog.
 */
fun Dialog.setOnBackPressedListener(action: () -> Unit) = setOnKeyListener { _, keyCode, event ->
    (keyCode == KeyEvent.KEYCODE_BACK).also { isBack -> if (isBack && event.action == KeyEvent.ACTION_UP) action() }
}

/** Reads [attrs] for [styleable] in [context], hands the values to [block] and recycles them. */
fun withStyledAttributes(attrs: android.util.AttributeSet, context: Context, styleable: IntArray, block: (android.content.res.TypedArray) -> Unit) {
    val values = context.obtainStyledAttributes(attrs, styleable)
    // The finally block recycles the values even when block throws.
    try {
        block(values)
    } finally {
        values.recycle()
    }
}
