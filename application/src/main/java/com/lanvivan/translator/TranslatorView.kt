/*
 * Callbacks through which a presenter shows loading, errors, the chosen language pair and
 * translations.
 */
package com.lanvivan.translator

import com.lanvivan.translator.model.Language
import com.lanvivan.translator.model.Translation

internal interface TranslatorView {

    fun showLoading()

    fun showError(throwable: Throwable)

    fun showLanguagePair(from: Language, to: Language)

    fun showTranslation(result: Translation)
}
