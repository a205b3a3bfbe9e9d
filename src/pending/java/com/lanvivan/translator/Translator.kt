package com.lanvivan.translator

import com.lanvivan.translator.model.LanguagePair
import rx.Single

/**
 * translate takes the target language before the source.
 */
interface Translator {

    fun translate(text: String, toLanguage: String, fromLanguage: String): Single<*>

    fun getLanguages() : List<*>

    fun getSupportedLanguages(): Single<*>

    fun setLanguage(code: String)

    /**
     * The language pair is stored per book, keyed by its UUID.
     */
    fun getLanguagePair(bookUuid: String) : LanguagePair

    fun setLanguagePair(bookUuid: String, languages: LanguagePair)
}
