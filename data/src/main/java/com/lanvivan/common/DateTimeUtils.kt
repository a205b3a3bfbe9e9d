/*
 * Converts milliseconds to whole seconds: toSeconds truncates, and toSecondsRounded rounds half
 * up, so 1500 gives 2.
 */
package com.lanvivan.common

fun Long.toSeconds(): Int = (this / 1000).toInt()

fun Long.toSecondsRounded(): Int = ((this + 500) / 1000).toInt()
