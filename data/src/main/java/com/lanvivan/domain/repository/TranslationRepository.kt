/*
 * Mixes synchronous getters and setters for favourite languages and per-book language pairs with
 * RxJava 1 Singles for supported languages and translation.
 */
package com.lanvivan.domain.repository

import com.lanvivan.domain.model.LanguagePair
import com.lanvivan.domain.model.Translation
import com.lanvivan.domain.model.TranslationLanguages
import rx.Single

interface TranslationRepository {

    fun getFavoriteLanguages(): List<String>

    fun setFavoriteLanguages(value: List<String>)

    fun getLanguagesForBook(bookUuid: String): LanguagePair?

    fun setLanguagesForBook(bookUuid: String, languages: LanguagePair)

    fun getSupportedLanguages(): Single<TranslationLanguages>

    /**
     * sourceLanguage may be null, while a destination language is always required.
     */
    fun translate(text: String, destinationLanguage: String, sourceLanguage: String?): Single<Translation>
}
