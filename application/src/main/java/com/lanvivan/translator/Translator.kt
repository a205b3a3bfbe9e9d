package com.lanvivan.translator

import com.lanvivan.translator.model.LanguagePair
import com.lanvivan.translator.model.Translation
import com.lanvivan.translator.model.TranslationLanguages
import rx.Single

/**
 * translate takes the target language before the source; a null source asks for detection.
 */
interface Translator {

    fun translate(text: String, toLanguage: String, fromLanguage: String?): Single<Translation>

    fun getLanguages() : List<String>

    val supportedLanguages: Single<TranslationLanguages>

    fun setLanguage(code: String)

    /**
     * The language pair is stored per book, keyed by its UUID; null when none is stored yet.
     */
    fun getLanguagePair(bookUuid: String) : LanguagePair?

    fun setLanguagePair(bookUuid: String, languages: LanguagePair)
}
