package com.lanvivan.translator

import com.lanvivan.translator.model.Language
import com.lanvivan.translator.model.LanguagePair
import com.lanvivan.translator.model.QuotePreferences
import rx.Single

/**
 * Unlike Translator, the pair here takes no book UUID.
 */
internal interface TranslatorPresenter {

    fun attachView(view: TranslatorView)

    fun translate(text: String)

    var languagePair: LanguagePair

    /** The languages a text can be translated from. */
    val supportedLanguages: Single<List<Language>>

    /** The languages the current source can be translated to. */
    val languagePairs: Single<List<Language>>

    /** The languages chosen before, shown first. */
    val leadingLanguages: List<Language>

    fun selectLanguage(language: Language)

    fun setQuotePreferences(quotePreferences: QuotePreferences)
}
