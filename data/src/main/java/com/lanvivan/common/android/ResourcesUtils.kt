package com.lanvivan.common.android

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Color
import android.util.TypedValue
import android.view.View

import androidx.annotation.ArrayRes
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.IntegerRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun View.getColor(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)

/**
 * Result is in pixels, widened from Float to Double.
 */
fun Context.getDimension(@DimenRes id: Int): Double = resources.getDimension(id).toDouble()

fun Context.getDimensionPixelOffset(@DimenRes id: Int): Int = resources.getDimensionPixelOffset(id)

/**
 * requireActivity throws if the fragment is not attached to an activity.
 */
fun Fragment.getFragmentDimensionPixelOffset(@DimenRes id: Int): Int = requireActivity().getDimensionPixelOffset(id)

fun Context.getDimensionPixelSize(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

/**
 * Uses the system display density, not this context's; 10 at density 2.75 gives 27 after
 * truncation.
 */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

fun Context.getScreenWidth(): Int {
    val displayMetrics = resources.displayMetrics
    return displayMetrics.widthPixels
}

/**
 * Scaled density also follows the user's font scale; the result is truncated like dpToPx.
 */
fun Int.spToPx(): Int = (this * Resources.getSystem().displayMetrics.scaledDensity).toInt()

/**
 * Returns the color for an attribute defined on the current theme.
 */
@ColorInt
fun Context.getThemeColor(@AttrRes resourceId: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(resourceId, value, true)
    return obtainStyledAttributes(value.data, intArrayOf(resourceId)).withTypedArray {
        it.getColor(0, Color.WHITE /**only returned if the attribute is missing*/)
    }
}

/**
 * @param intRes Int to get from resources
 * @return Integer associated with intRes
 */
fun Context.getInteger(@IntegerRes intRes: Int): Int {
    return resources.getInteger(intRes)
}

fun <T> Resources.withTypedArrayResource(@ArrayRes resId: Int, action: (TypedArray) -> T): T {
    return obtainTypedArray(resId).withTypedArray(action)
}

/**
 * The array is recycled once action returns, so action must not keep it; if action throws, recycle
 * is skipped.
 */
private fun <T> TypedArray.withTypedArray(action: (TypedArray) -> T): T {
    val result = action(this)
    this.recycle()
    return result
}
