/*
 * Carries a quoted text with its book UUID, cfi and optional book language.
 */
package com.lanvivan.translator.model

data class QuotePreferences(
        val bookUuid: String,
        val bookLanguage: String?,
        val text: String,
        val cfi: String
)
