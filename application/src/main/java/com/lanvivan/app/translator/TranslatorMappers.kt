/*
 * Converts language pairs, language sets and translation results between the domain models and the
 * translator module's models; only language pairs have a conversion in both directions.
 */
package com.lanvivan.app.translator

import com.lanvivan.domain.model.LanguagePair
import com.lanvivan.domain.model.Languages
import com.lanvivan.domain.model.Translation
import com.lanvivan.domain.model.TranslationLanguages
import com.lanvivan.translator.model.Definitions
import com.lanvivan.translator.model.toLanguage

/**
 * from goes in the first position and to in the second, matching toModelLanguagePair below, which
 * reads first and second back in that order.
 */
internal fun com.lanvivan.translator.model.LanguagePair.toDomainLanguagePair() =
    LanguagePair(from, to)

internal fun LanguagePair.toModelLanguagePair() = com.lanvivan.translator.model.LanguagePair(first, second)

internal fun Languages.toModelLanguages() =
    com.lanvivan.translator.model.Languages(symmetric, pairs.map(LanguagePair::toModelLanguagePair))

/**
 * With no else branch, a new Translation subtype makes this when stop compiling until it gets its
 * own case; dictionary results are rebuilt as Definitions from part of speech and meanings.
 */
internal fun Translation.toModelTranslation(): com.lanvivan.translator.model.Translation = when (this) {
    is Translation.PhraseTranslation -> com.lanvivan.translator.model.Translation.PhraseTranslation(
        results, provider, from.toLanguage()
    )
    is Translation.DictionaryTranslation -> com.lanvivan.translator.model.Translation.DictionaryTranslation(
        results.map { Definitions(it.partOfSpeech, it.meanings) }, provider, from.toLanguage()
    )
}

internal fun TranslationLanguages.toModelTranslationLanguages() =
    com.lanvivan.translator.model.TranslationLanguages(dictionaryLanguages.toModelLanguages(), phraseLanguages.toModelLanguages())
