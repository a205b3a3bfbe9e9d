package com.lanvivan.translator

import com.lanvivan.translator.model.Language
import com.lanvivan.translator.model.LanguagePair
import com.lanvivan.translator.model.QuotePreferences
import rx.Single

/**
 * Unlike Translator, the pair methods here take no book UUID.
 */
internal interface TranslatorPresenter {

    fun attachView(view: TranslatorView)

    fun translate(text: String)

    fun getLanguagePair(): LanguagePair

    fun getSupportedLanguages(): Single<*>

    fun getLanguagePairs() : Single<*>

    fun getLanguages2(): List<*>

    fun selectLanguage(language: Language)

    fun setLanguagePair(languages: LanguagePair)

    fun setQuotePreferences(quotePreferences: QuotePreferences)
}
