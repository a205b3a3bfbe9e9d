package com.lanvivan.translator.model

/**
 * Language codes to translate from and to; "auto" as the source asks for detection.
 */
data class LanguagePair(val from: String, val to: String)
