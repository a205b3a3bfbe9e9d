package com.lanvivan.translator.model

import android.content.res.Resources
import com.lanvivan.translator.R
import java.util.Locale

/**
 * A language by its code, e.g. "de", and its display name.
 */
data class Language(val code: String, val name: String) {
    companion object {
        /** The source that asks the translator to detect the language. */
        fun autodetect(resources: Resources) = Language("auto", resources.getString(R.string.translator_autodetect))
    }
}

/**
 * The display name is in the given locale, e.g. "de" gives "German" under English.
 */
fun String.toLanguage(locale: Locale = Locale.getDefault()) =
    Language(this, toLocale().getDisplayLanguage(locale))

// Codes like "pt-BR" are split into language and country
fun String.toLocale() = if (contains("-")) Locale(substringBefore("-"), substringAfter("-")) else Locale(this)
