package com.lanvivan.translator.model

import java.util.Locale

/**
 * The display name is in the given locale, e.g. "de" gives "German" under English.
 */
fun String.toLanguage(locale: Locale = Locale.getDefault()) =
    Language(this, toLocale().getDisplayLanguage(locale))

// Codes like "pt-BR" are split into language and country
fun String.toLocale() = if (contains("-")) Locale(substringBefore("-"), substringAfter("-")) else Locale(this)
