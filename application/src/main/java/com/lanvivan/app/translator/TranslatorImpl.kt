/*
 * Adapts the domain TranslationUsecase to the Translator interface by forwarding each call and
 * converting between domain and translator model types with the mappers in TranslatorMappers.kt.
 * Language preferences pass straight through, while supported languages and translations stay rx
 * Singles that are mapped inside the stream.
 */
package com.lanvivan.app.translator

import com.lanvivan.domain.usecase.translation.TranslationUsecase
import com.lanvivan.translator.Translator
import com.lanvivan.translator.model.LanguagePair
import com.lanvivan.translator.model.TranslationLanguages
import javax.inject.Inject
import rx.Single

internal class TranslatorImpl @Inject constructor(private val translationUsecase: TranslationUsecase) : Translator {
    override fun getLanguages(): List<String> = translationUsecase.getFavoriteLanguages()

    override fun setLanguage(code: String) = translationUsecase.addFavoriteLanguage(code)

    /**
     * The safe call returns null, with no mapping, when the use case has no pair stored for the
     * book.
     */
    override fun getLanguagePair(bookUuid: String) = translationUsecase.getLanguagesForBook(bookUuid)?.toModelLanguagePair()

    override fun setLanguagePair(bookUuid: String, languages: LanguagePair) =
        translationUsecase.setLanguagesForBook(bookUuid, languages.toDomainLanguagePair())

    override val supportedLanguages: Single<TranslationLanguages>
        get() = translationUsecase.getSupportedLanguages().map { it.toModelTranslationLanguages() }

    override fun translate(text: String, toLanguage: String, fromLanguage: String?) =
        translationUsecase.translate(text, toLanguage, fromLanguage).map { it.toModelTranslation() }

}
