/*
 * Formats the Int as elapsed seconds, for example minutes and seconds.
 */
package com.lanvivan.common.android

import android.text.format.DateUtils

fun Int.formatElapsed(): String = DateUtils.formatElapsedTime(toLong())
