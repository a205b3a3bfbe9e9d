/*
 * A result is either dictionary definitions or phrase strings; the base keeps provider private, so
 * each subclass declares its own public provider and from.
 */
package com.lanvivan.translator.model

sealed class Translation(private val provider: String, open val from: Language){

    data class DictionaryTranslation(val results: List<Definitions>, val provider: String, override val from: Language) :
            Translation(provider, from)

    data class PhraseTranslation(val results: List<String>, val provider: String, override val from: Language) :
            Translation(provider, from)
}
