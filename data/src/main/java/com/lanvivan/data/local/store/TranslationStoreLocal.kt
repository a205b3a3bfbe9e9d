/*
 * Reads and writes translation language settings through PrefsRepository. The getters for
 * supported languages and per-book language pairs pass stored values through a takeIfNotNull
 * check. That check turns any object with a required field left null into null, so callers get
 * either a complete value or nothing.
 */
package com.lanvivan.data.local.store

import com.lanvivan.domain.model.LanguagePair
import com.lanvivan.domain.model.Languages
import com.lanvivan.domain.model.TranslationLanguages
import com.lanvivan.domain.repository.PrefsRepository

class TranslationStoreLocal(private val prefs: PrefsRepository) {

    fun getSupportedLanguages(): TranslationLanguages? {
        return prefs.supportedLanguages?.takeIfNotNull()
    }

    fun saveSupportedLanguages(languages: TranslationLanguages) {
        prefs.saveSupportedLanguages(languages)
    }

    fun getLocalizedPartsOfSpeech(locale: String) = prefs.getLocalizedPartsOfSpeech(locale)

    fun saveLocalizedPartsOfSpeech(locale: String, pos: Map<String, String>) {
        prefs.saveLocalizedPartsOfSpeech(locale, pos)
    }

    fun getFavouriteLanguages() = prefs.translationFavouriteLanguages

    fun setFavouriteLanguages(value: List<String>) {
        prefs.translationFavouriteLanguages = value
    }

    fun getLanguagesForBook(bookUuid: String): LanguagePair? {
        return prefs.booksTranslationLanguages[bookUuid]?.takeIfNotNull()
    }

    fun setLanguagesForBook(bookUuid: String, languages: LanguagePair) {
        // Reading the map, adding the entry and assigning it back means the property setter
        // receives the updated contents. An existing entry for the same bookUuid is overwritten.
        prefs.booksTranslationLanguages = prefs.booksTranslationLanguages.apply {
            put(bookUuid, languages)
        }
    }

    private fun checkLanguagesNotNull(languages: Languages) {
        // Each !! throws NullPointerException when its field is null, and the calling
        // takeIfNotNull catches that and returns null.
        languages.symmetric!!
        languages.pairs!!
    }

    private fun TranslationLanguages.takeIfNotNull(): TranslationLanguages? = try {
        checkLanguagesNotNull(this.dictionaryLanguages)
        checkLanguagesNotNull(this.phraseLanguages)
        this
    } catch (ex: NullPointerException) {
        null
    }

    /**
     * For example, a pair whose first is set but whose second is null yields null, while a pair
     * with both fields set is returned unchanged.
     */
    private fun LanguagePair.takeIfNotNull(): LanguagePair? = try {
        this.first!!
        this.second!!
        this
    } catch (ex: NullPointerException) {
        null
    }
}
