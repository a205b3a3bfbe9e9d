/*
 * Connects a TranslatorView to a Translator: it loads the supported languages once, keeps the
 * current language pair for a book, and runs translations. attachView must come first, and
 * setQuotePreferences must run before languagePair is assigned, because the languagePair observer
 * uses both the view and languageUpdater. Each translation first makes sure the language list is
 * loaded, then translates with the current pair and sends the result or error to the view. The
 * "auto" code marks an auto-detected source and is dropped before calling translate or
 * setLanguage.
 */
package com.lanvivan.translator.presenter

import com.lanvivan.common.subscriptionDelegate
import com.lanvivan.translator.Translator
import com.lanvivan.translator.TranslatorPresenter
import com.lanvivan.translator.TranslatorView
import com.lanvivan.translator.model.Language
import com.lanvivan.translator.model.LanguagePair
import com.lanvivan.translator.model.Languages
import com.lanvivan.translator.model.QuotePreferences
import com.lanvivan.translator.model.Translation
import com.lanvivan.translator.model.TranslationLanguages
import com.lanvivan.translator.model.toLanguage
import java.util.Locale
import kotlin.properties.Delegates
import rx.Single
import rx.Subscription

internal class TranslatorPresenterImpl(
    private val translator: Translator,
) : TranslatorPresenter {

    companion object {
        private const val AUTO_DETECT_SOURCE_LANGUAGE = "auto"
    }

    private lateinit var view: TranslatorView

    /**
     * Computed once, on first use, so later changes to the default locale are not picked up; for
     * example, a default locale of "en" gives "en".
     */
    private val deviceLanguageCode: String by lazy {
        Locale.getDefault().language.toLanguageTag()
    }
    private var translationLanguages: TranslationLanguages? = null
    private lateinit var languageUpdater: LanguageUpdater

    fun availableLanguages(): Single<TranslationLanguages> {
        // Only a successful fetch is stored, so a failed fetch is retried on the next call, and a
        // cached value skips the translator entirely.
        return translationLanguages?.let { Single.just(it) }
            ?: translator.supportedLanguages
                .doOnSuccess { translationLanguages = it }
    }

    /**
     * Starts as an empty pair and reacts only to real changes: each new pair is saved for the book
     * and shown in the view, while assigning an equal pair does nothing.
     */
    override var languagePair: LanguagePair by Delegates.observable(
        LanguagePair("", "")
    ) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            languageUpdater.updateLanguages(newValue)
            view.showLanguagePair(
                from = newValue.from.toLanguage(),
                to = newValue.to.toLanguage(),
            )
        }
    }

    private var translationSubscription: Subscription? by subscriptionDelegate()

    override fun attachView(view: TranslatorView) {
        this.view = view
    }

    override fun setQuotePreferences(quotePreferences: QuotePreferences) {
        // Must run before the assignment below, because the observer on languagePair calls
        // languageUpdater and would fail if it were not yet initialized.
        languageUpdater = LanguageUpdater(quotePreferences.bookUuid)
        languagePair = translator.getLanguagePair(
            quotePreferences.bookUuid,
        ) ?: createLanguagePair(
            bookLanguage = quotePreferences.bookLanguage,
        )
        // Needed for the case where the loaded pair equals the current one, because the observer
        // then skips updating the view.
        view.showLanguagePair(
            from = languagePair.from.toLanguage(),
            to = languagePair.to.toLanguage(),
        )
    }

    /**
     * The "auto" code is not stored, and any other code is passed to the translator.
     */
    override fun selectLanguage(language: Language) {
        (language.code.takeIf { it  != AUTO_DETECT_SOURCE_LANGUAGE })
            ?.also { translator.setLanguage(it) }
    }

    override fun translate(text: String) {
        view.showLoading()
        // The language list is loaded before the text is translated, so a failure in either step
        // reaches showError.
        translationSubscription = availableLanguages()
            .flatMap { translateText(text) }
            .subscribe(view::showTranslation, view::showError)
    }

    /**
     * Converts a language code into a language tag via [Locale].
     */
    private fun String.toLanguageTag(): String = Locale(this).toLanguageTag()

    /**
     * Returns a distinct list sorted by display name, skipping languages whose display name equals their code
     */
    private fun List<String>.toLanguages(): List<Language> = map { it.toLanguage() }
        .filter { it.code != it.name }
        .sortedBy { it.name }
        .distinct()

    /**
     * Builds the source list from all symmetric languages plus every "from" code of the pairs.
     */
    override val supportedLanguages: Single<List<Language>>
        get() = availableLanguages().map { translationLanguages ->
            translationLanguages.allLanguages.sourceLanguages()
        }

    private fun translateText(text: String): Single<Translation> {
        return translator.translate(
            text = text,
            toLanguage = languagePair.to,
            fromLanguage = languagePair.from.takeIf { it != AUTO_DETECT_SOURCE_LANGUAGE },
        )
    }

    private fun createLanguagePair(
        bookLanguage: String?,
    ): LanguagePair {
        // A missing book language falls back to auto-detection; for example, null gives "auto",
        // while "fr" gives "fr" with the device language as the target.
        val sourceLanguage = bookLanguage?.toLanguageTag() ?: AUTO_DETECT_SOURCE_LANGUAGE
        return LanguagePair(
            from = sourceLanguage,
            to = deviceLanguageCode,
        )
    }

    override val leadingLanguages: List<Language>
        get() = translator.getLanguages().map { it.toLanguage() }

    /**
     * Reads languagePair.from when the list arrives, so the result follows the pair current at
     * that moment.
     */
    override val languagePairs: Single<List<Language>>
        get() = availableLanguages().map { translationLanguages: TranslationLanguages ->
            translationLanguages.allLanguages.destinationLanguages(sourceLanguage = languagePair.from)
        }

    /**
     * Returns symmetric and asymmetric languages of the "sourceLanguage"
     * @param sourceLanguage is the language code which has translations to languages other languages
     */
    private fun Languages.destinationLanguages(sourceLanguage: String): List<Language> {
        val directLanguages = this.symmetric
        // Keeps only the pairs whose "from" equals sourceLanguage and takes their targets; for
        // example, with pairs (de→en) and (fr→en), source "de" adds only "en".
        val crossLanguages = pairs
            .filter { it.from == sourceLanguage }
            .map { it.to }
        return (directLanguages + crossLanguages).toLanguages()
    }

    private fun Languages.sourceLanguages(): List<Language> {
        val directLanguages = this.symmetric
        val crossLanguages = pairs
            .map { it.from }
        return (directLanguages + crossLanguages).toLanguages()
    }

    private inner class LanguageUpdater(private val bookUuid: String) {

        /**
         * Updates both "from" and "to" languages in an [Translator] instance.
         */
        fun updateLanguages(languages: LanguagePair) {
            // Stores the pair under this book's UUID, so each book keeps its own language pair.
            translator.setLanguagePair(bookUuid, languages)
        }
    }
}
