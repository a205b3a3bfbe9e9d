/*
 * Holds the translation and language-preference operations, passing each one to
 * TranslationRepository. The network-style calls, translate and getSupportedLanguages, return a
 * Single that runs on the subscription scheduler and delivers on the observe scheduler. The
 * favorites, per-book language and getLanguagesForBook calls run synchronously on the caller's
 * thread. addFavoriteLanguage reads the stored favorites, reorders them and writes the result
 * back.
 */
package com.lanvivan.domain.usecase.translation

import com.lanvivan.domain.model.LanguagePair
import com.lanvivan.domain.model.Translation
import com.lanvivan.domain.model.TranslationLanguages
import com.lanvivan.domain.repository.TranslationRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class TranslationUsecase @Inject constructor(
    private val translationRepository: TranslationRepository,
    @Named("observe") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
): BaseUsecase(observeScheduler, subscribeScheduler) {

    // Moves the language to the front of the favorites, keeping at most five
    fun addFavoriteLanguage(code: String) {
        // Copies the stored list so it can be reordered without touching the repository's list.
        getFavoriteLanguages().toMutableList().apply {
            // Removing first keeps the code from appearing twice in the list.
            if (contains(code)) remove(code)
            add(0, code)
        }.take(5).also {
            translationRepository.setFavoriteLanguages(it)
        }
    }

    /**
     * The nullable source language is passed to the repository unchanged.
     */
    fun translate(text: String, destinationLanguage: String, sourceLanguage: String?): Single<Translation> {
        return translationRepository.translate(text, destinationLanguage, sourceLanguage)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
    }

    /**
     * Runs on the caller's thread and returns the repository's nullable result as is.
     */
    fun getLanguagesForBook(bookUuid: String): LanguagePair? = translationRepository.getLanguagesForBook(bookUuid)

    fun getFavoriteLanguages(): List<String> = translationRepository.getFavoriteLanguages()

    fun getSupportedLanguages(): Single<TranslationLanguages> {
        return translationRepository.getSupportedLanguages()
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
    }

    fun setLanguagesForBook(bookUuid: String, languages: LanguagePair) {
        translationRepository.setLanguagesForBook(bookUuid, languages)
    }
}
