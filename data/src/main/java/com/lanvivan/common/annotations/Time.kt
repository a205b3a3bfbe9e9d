/*
 * Reads the system clock and converts between milliseconds and seconds; formatYear treats its
 * receiver as seconds.
 */
package com.lanvivan.common.annotations

import java.text.SimpleDateFormat
import java.util.Locale

fun nowMillis(): Long = System.currentTimeMillis()

fun nowSeconds(): Long = System.currentTimeMillis().millisToSeconds()

/**
 * Integer division truncates: 1999 ms gives 1.
 */
fun Long.millisToSeconds(): Long = this / 1000

fun Long.secondsToMillis() = this * 1000

fun Long.formatYear(): String = SimpleDateFormat("yyyy", Locale.US).format(secondsToMillis())
