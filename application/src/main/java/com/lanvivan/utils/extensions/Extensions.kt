/*
 * Title-cases a string's first character when it is lowercase, leaving other strings unchanged,
 * and reports night mode from the context's configuration.
 */
package com.lanvivan.utils.extensions

import android.content.Context
import android.content.res.Configuration

fun String.capitalizeFirstLetter(): String {
    return if (isNotEmpty()) replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() } else this
}

fun Context.isNightMode(): Boolean = resources.configuration.uiMode
    .and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
