/*
 * Forwards translation lookups to TranslationRestApi unchanged and returns whatever types the API
 * declares.
 */
package com.lanvivan.data.remote.store

import com.lanvivan.data.remote.rest.TranslationRestApi

class TranslationStoreRemote(private val translationApi: TranslationRestApi) {

    fun getTranslationsForLocale(locale: String) = translationApi.getTranslations(locale)

    fun getTranslationLanguages() = translationApi.getLanguages()

    /**
     * sourceLanguage may be null and is passed on as null.
     */
    fun translate(text: String, destinationLanguage: String, sourceLanguage: String?) =
            translationApi.translate(text, destinationLanguage, sourceLanguage)
}
