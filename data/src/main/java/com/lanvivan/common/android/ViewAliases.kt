package com.lanvivan.common.android

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.text.Spannable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat

// Names under which the app's files call the helpers beside this file.

fun ViewGroup.addChildView(view: View) = addChild(view)

fun ViewGroup.removeAllChildren() = removeAllViews()

fun ViewGroup.clearViews() = removeAllViews()

fun View.setPaddings(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) =
    updatePadding(left, top, right, bottom)

fun View.setViewOnClick(@IdRes id: Int, onClick: (View) -> Unit) = setOnClick(id, onClick)

fun Activity.setViewOnClick(@IdRes id: Int, onClick: (View) -> Unit) = setOnClick(id, onClick)

/** VISIBLE when true, GONE otherwise. */
fun View.setVisibleOrGone(visible: Boolean) = show(visible)

fun View.showIf(condition: Boolean) = show(condition)

/** Fades the view in or out, then leaves it VISIBLE or GONE. */
fun View.animateVisibility(show: Boolean, duration: Long = 200L) = show(show, duration)

fun View.setVisibleAnimated(isVisible: Boolean, delay: Long = 0L) = show(isVisible, 200L, delay)

fun TextView.setTextColorRes(@ColorRes color: Int) = setTextColor(ContextCompat.getColor(context, color))

fun View.updatePaddings(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) =
    updatePadding(left, top, right, bottom)

fun View.setVisibleIf(condition: Boolean) = show(condition)

fun View.setVisibilityAnimated(isVisible: Boolean) = show(isVisible, 200L)

fun View.isViewVisible(): Boolean = isVisible

/** The property [isVisible] in the call form that the onboarding, the blocknote and the buttons use. */
fun View.isVisible(): Boolean = isVisible

@JvmName("viewIsVisible")
fun isViewVisible(view: View): Boolean = view.isVisible

/** Null when the dimension is not defined. */
fun Context.getDimensionPixelOffsetOrNull(@DimenRes id: Int): Int? =
    try {
        getDimensionPixelOffset(id)
    } catch (e: Resources.NotFoundException) {
        null
    }

/** The view's top-left corner on the screen. */
fun View.getScreenLocation(): Point = IntArray(2).also { getLocationOnScreen(it) }.let { Point(it[0], it[1]) }

fun Spannable.makeClickable(underlined: Boolean = false, action: () -> Unit): Spannable =
    setClickableSpanUnderlined(underlined, action)

fun View.setBackgroundFromResource(@DrawableRes background: Int) = setBackgroundResource(background)

@JvmName("setViewBackgroundFromResource")
fun setBackgroundFromResource(view: View, @DrawableRes background: Int) = view.setBackgroundResource(background)
