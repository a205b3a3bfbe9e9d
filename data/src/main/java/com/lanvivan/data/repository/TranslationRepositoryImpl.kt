/*
 * Serves translation data from a local store and a remote store. Language preferences are read and
 * written straight to the local store. Supported languages and localized part-of-speech names are
 * read locally first; when absent they are fetched remotely and saved. Each remote translation
 * becomes a domain Translation, and dictionary results are joined with part-of-speech names for
 * the destination language.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.local.store.TranslationStoreLocal
import com.lanvivan.data.mapper.toDictionaryTranslation
import com.lanvivan.data.mapper.toPhraseTranslation
import com.lanvivan.data.mapper.toTranslationLanguages
import com.lanvivan.data.remote.model.TranslationModel
import com.lanvivan.data.remote.store.TranslationStoreRemote
import com.lanvivan.domain.model.LanguagePair
import com.lanvivan.domain.model.Translation
import com.lanvivan.domain.model.TranslationLanguages
import com.lanvivan.domain.repository.TranslationRepository
import rx.Single

class TranslationRepositoryImpl(
    private val translationStoreLocal: TranslationStoreLocal,
    private val translationStoreRemote: TranslationStoreRemote
) : TranslationRepository {

    override fun getFavoriteLanguages(): List<String> = translationStoreLocal.getFavouriteLanguages()

    override fun setFavoriteLanguages(value: List<String>) {
        translationStoreLocal.setFavouriteLanguages(value)
    }

    override fun getLanguagesForBook(bookUuid: String): LanguagePair? = translationStoreLocal.getLanguagesForBook(bookUuid)

    override fun setLanguagesForBook(bookUuid: String, languages: LanguagePair) {
        translationStoreLocal.setLanguagesForBook(bookUuid, languages)
    }

    override fun getSupportedLanguages(): Single<TranslationLanguages> {
        // The local cache is checked once, when this method is called, not each time the returned
        // Single is subscribed; a null result falls through to the remote fetch.
        val cached = translationStoreLocal.getSupportedLanguages()?.let { Single.just(it) }

        return cached ?: translationStoreRemote.getTranslationLanguages()
            .map { it.toTranslationLanguages() }
            .doOnSuccess { translationStoreLocal.saveSupportedLanguages(it) }
    }

    override fun translate(text: String, destinationLanguage: String, sourceLanguage: String?): Single<Translation> =
        translationStoreRemote.translate(text, destinationLanguage, sourceLanguage)
            .flatMap { it.zipWithPartsOfSpeechIfNeeded(destinationLanguage) }

    private fun TranslationModel.zipWithPartsOfSpeechIfNeeded(locale: String): Single<out Translation> {
        return when (this) {
            is TranslationModel.PhraseTranslationModel -> Single.just(this).map { it.toPhraseTranslation() }
            is TranslationModel.DictionaryTranslationModel -> Single.zip(
                Single.just(this),
                getLocalizedPartsOfSpeech(locale)
            ) { model, localizedParts -> model.toDictionaryTranslation(localizedParts) }
        }
    }

    private fun getLocalizedPartsOfSpeech(locale: String): Single<Map<String, String>> =
        Single.just(translationStoreLocal.getLocalizedPartsOfSpeech(locale)).flatMap {
            // An empty map counts as missing, so an empty saved map causes a remote fetch on every
            // dictionary translation.
            if (it.isNullOrEmpty()) fetchLocalizedPartsOfSpeechAndSave(locale) else Single.just(it)
        }

    private fun fetchLocalizedPartsOfSpeechAndSave(locale: String): Single<Map<String, String>> =
        translationStoreRemote.getTranslationsForLocale(locale).doOnSuccess {
            translationStoreLocal.saveLocalizedPartsOfSpeech(locale, it)
        }
}
