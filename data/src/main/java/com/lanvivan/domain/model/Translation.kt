/*
 * Closed set of translation results: dictionary lookups hold DictionaryResult entries and phrase
 * translations hold plain strings, both carrying provider and from.
 */
package com.lanvivan.domain.model

/**
 * Sealed, so a when over a Translation can cover both subclasses without an else branch.
 */
sealed class Translation(open val provider: String, open val from: String) {

    data class DictionaryTranslation(
            val results: List<DictionaryResult>,
            override val provider: String,
            override val from: String
    ) : Translation(provider, from)

    data class PhraseTranslation(
            val results: List<String>,
            override val provider: String,
            override val from: String
    ) : Translation(provider, from)
}
