/*
 * Runs TranslatorPresenterImpl against in-memory fakes: RecordingTranslator records requests, kept
 * pairs and favourites, and RecordingView records what is shown as strings. A presenter is built
 * by attaching the view and then setting the quote preferences for book-1, and that step is where
 * the language pair is picked. The default locale is fixed to English before each test and
 * restored afterwards, because the target language follows the device's locale.
 */
package com.lanvivan.translator

import com.lanvivan.translator.model.Language
import com.lanvivan.translator.model.LanguagePair
import com.lanvivan.translator.model.Languages
import com.lanvivan.translator.model.QuotePreferences
import com.lanvivan.translator.model.Translation
import com.lanvivan.translator.model.TranslationLanguages
import com.lanvivan.translator.model.toLanguage
import com.lanvivan.translator.presenter.TranslatorPresenterImpl
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import rx.Single

class TranslatorPresenterTest {

    /**
     * getLanguagePair returns storedPair for any book; null stands for a book with no pair kept.
     */
    private class RecordingTranslator(private val storedPair: LanguagePair?) : Translator {
        val savedPairs = mutableListOf<Pair<String, LanguagePair>>()
        val requests = mutableListOf<Triple<String, String, String?>>()
        /**
         * Starts with "de", so a test can see whether a selected language was added after it.
         */
        val favourites = mutableListOf("de")

        override fun translate(text: String, toLanguage: String, fromLanguage: String?): Single<Translation> {
            requests += Triple(text, toLanguage, fromLanguage)
            // Every request answers "hallo" at once through Single.just, so the view receives the
            // result within the translate call.
            return Single.just(Translation.PhraseTranslation(listOf("hallo"), "test", "en".toLanguage()))
        }

        override fun getLanguages(): List<String> = favourites

        /**
         * Dictionary languages are en and fr with the pair en to ru; phrase languages are en, de
         * and xx with the pair de to it. The last test reads its expected lists from these.
         */
        override val supportedLanguages: Single<TranslationLanguages> = Single.just(
            TranslationLanguages(
                dictionaryLanguages = Languages(listOf("en", "fr"), listOf(LanguagePair("en", "ru"))),
                phraseLanguages = Languages(listOf("en", "de", "xx"), listOf(LanguagePair("de", "it")))
            )
        )

        override fun setLanguage(code: String) {
            favourites += code
        }

        override fun getLanguagePair(bookUuid: String): LanguagePair? = storedPair

        override fun setLanguagePair(bookUuid: String, languages: LanguagePair) {
            savedPairs += bookUuid to languages
        }
    }

    private class RecordingView : TranslatorView {
        /**
         * Each call appends one entry, such as "fr->en" for a pair, so the whole order of calls
         * can be compared.
         */
        val shown = mutableListOf<String>()
        override fun showLoading() {
            shown += "loading"
        }
        override fun showError(throwable: Throwable) {
            shown += "error"
        }
        override fun showLanguagePair(from: Language, to: Language) {
            shown += "${from.code}->${to.code}"
        }
        override fun showTranslation(result: Translation) {
            shown += (result as Translation.PhraseTranslation).results.first()
        }
    }

    private val defaultLocale = Locale.getDefault()

    @Before
    fun englishDevice() = Locale.setDefault(Locale.ENGLISH)

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    private fun presenter(translator: Translator, bookLanguage: String?): Pair<TranslatorPresenterImpl, RecordingView> {
        val view = RecordingView()
        val presenter = TranslatorPresenterImpl(translator)
        presenter.attachView(view)
        presenter.setQuotePreferences(QuotePreferences("book-1", bookLanguage, "hello", "cfi"))
        return presenter to view
    }

    @Test
    fun newBookTranslatesFromItsLanguageToTheDevicesAndKeepsThePair() {
        val translator = RecordingTranslator(storedPair = null)
        val (presenter, view) = presenter(translator, bookLanguage = "fr")

        // With no stored pair, the book's "fr" becomes the source and the English locale gives the
        // target; the pair is saved for book-1.
        assertEquals(LanguagePair("fr", "en"), presenter.languagePair)
        assertEquals(listOf("book-1" to LanguagePair("fr", "en")), translator.savedPairs)

        presenter.translate("hello")
        assertEquals(Triple("hello", "en", "fr"), translator.requests.single())
        // The view is expected to show the pair twice before the loading state and then the
        // result.
        assertEquals(listOf("fr->en", "fr->en", "loading", "hallo"), view.shown)
    }

    @Test
    fun autoDetectedSourceIsSentAsNoSourceAndNeverBecomesAFavourite() {
        val translator = RecordingTranslator(storedPair = null)
        val (presenter, _) = presenter(translator, bookLanguage = null)
        // A book with no language starts from "auto" as the source.
        assertEquals(LanguagePair("auto", "en"), presenter.languagePair)

        presenter.translate("hello")
        assertEquals(null, translator.requests.single().third)

        // Selecting "auto" adds nothing to the favourites; "it" is appended after the existing
        // "de".
        presenter.selectLanguage(Language("auto", "Detect language"))
        presenter.selectLanguage(Language("it", "Italian"))
        assertEquals(listOf("de", "it"), translator.favourites)
        assertEquals(listOf("de"), presenter.leadingLanguages.map { it.code }.take(1))
    }

    @Test
    fun storedPairWinsAndLanguageListsFollowTheSource() {
        val translator = RecordingTranslator(storedPair = LanguagePair("de", "fr"))
        val (presenter, _) = presenter(translator, bookLanguage = "en")
        // The stored pair wins over the book's own "en".
        assertEquals(LanguagePair("de", "fr"), presenter.languagePair)

        // Symmetric languages plus the pairs leaving "de", by name, without "xx" that has no name.
        assertEquals(listOf("en", "fr", "de", "it"), presenter.languagePairs.toBlocking().value().map { it.code })
        // Expected as en, fr and de: the codes of both lists without repeats, and again without
        // "xx".
        assertEquals(listOf("en", "fr", "de"), presenter.supportedLanguages.toBlocking().value().map { it.code })
    }
}
