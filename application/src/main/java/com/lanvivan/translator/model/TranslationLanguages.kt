/*
 * Pairs dictionary and phrase language sets; allLanguages merges them once on first access, phrase
 * entries first, dropping duplicates.
 */
package com.lanvivan.translator.model

data class TranslationLanguages(val dictionaryLanguages: Languages, val phraseLanguages: Languages) {

    val allLanguages by lazy {
        Languages(
                (phraseLanguages.symmetric + dictionaryLanguages.symmetric).distinct(),
                (phraseLanguages.pairs + dictionaryLanguages.pairs).distinct()
        )
    }
}
