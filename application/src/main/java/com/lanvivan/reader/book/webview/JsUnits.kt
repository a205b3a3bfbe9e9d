package com.lanvivan.reader.book.webview

import com.lanvivan.reader.book.ui.Metrics
import kotlin.math.roundToInt

/*
 * The page script measures in CSS pixels, the views in device pixels; Metrics.density converts
 * between the two.
 */

/** CSS pixels to device pixels, truncated. */
fun toJavaInt(value: Int): Int = (value * Metrics.density).toInt()

fun Number.toJavaInt(): Int = (toDouble() * Metrics.density).toInt()

fun Number.toJavaIntRounded(): Int = (toDouble() * Metrics.density).roundToInt()

fun Number.toJavaDouble(): Double = toDouble() * Metrics.density

/** Device pixels to CSS pixels, truncated. */
fun toJsInt(value: Int): Int = (value / Metrics.density).toInt()

fun Number.toJsInt(): Int = (toDouble() / Metrics.density).toInt()

fun Number.toJsDouble(): Double = toDouble() / Metrics.density

/** A page script rectangle in device pixels, each edge truncated. */
fun com.lanvivan.reader.book.webview.model.JsRectangle.toJavaRect(): android.graphics.Rect =
    android.graphics.Rect(left.toJavaInt(), top.toJavaInt(), right.toJavaInt(), bottom.toJavaInt())
