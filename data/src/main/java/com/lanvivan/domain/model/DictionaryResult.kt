/*
 * Holds one dictionary entry: a part of speech and the meanings listed for it.
 */
package com.lanvivan.domain.model

data class DictionaryResult(
        val partOfSpeech: String,
        val meanings: List<String>
)
