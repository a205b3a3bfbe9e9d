/*
 * Stacks four children vertically and keeps one state on screen at a time: loading, error or a
 * result. showOnly switches between them by hiding every child not passed to it. Callers fill the
 * texts and error message and attach the retry action, and the typeface, size and spacing setters
 * style both text views together.
 */
package com.lanvivan.translator.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.lanvivan.translator.model.Translation

/**
 * Shows a translation: the translated phrase, or the word with its definitions, a progress bar
 * while it loads, and an error that retries when tapped.
 */
class TranslationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val mainText = TextView(context)
    val secondaryText = TextView(context)
    val error = TextView(context)
    private val progress = ProgressBar(context)

    init {
        orientation = VERTICAL
        // The add order fixes the top-to-bottom layout: progress, main text, secondary text,
        // error.
        listOf(progress, mainText, secondaryText, error).forEach { addView(it) }
        showLoading()
    }

    fun showLoading() = showOnly(progress)

    fun showError() = showOnly(error)

    fun showTranslation(text: String, result: Translation) {
        when (result) {
            is Translation.PhraseTranslation -> {
                // Each phrase result goes on its own line, and the secondary text is hidden so old
                // definitions stay out of view.
                mainText.text = result.results.joinToString("\n")
                showOnly(mainText)
            }
            is Translation.DictionaryTranslation -> {
                mainText.text = text
                // One line per part of speech; a noun with meanings run and race gives "noun: run,
                // race".
                secondaryText.text = result.results.joinToString("\n") { definitions ->
                    "${definitions.partOfSpeech}: ${definitions.meanings.joinToString(", ")}"
                }
                showOnly(mainText, secondaryText)
            }
        }
    }

    fun setErrorMessage(message: String?) {
        error.text = message
    }

    fun setOnRetryClickListener(listener: () -> Unit) {
        error.setOnClickListener { listener() }
    }

    fun setTypeface(typeface: Typeface) {
        mainText.typeface = typeface
        secondaryText.typeface = typeface
    }

    /** In sp; a size that is not positive keeps the current one. */
    fun setFontSize(fontSize: Int) {
        if (fontSize > 0) {
            mainText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize.toFloat())
            secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize.toFloat())
        }
    }

    /** A line spacing multiplier; one that is not positive keeps the current spacing. */
    fun setFontSpacing(fontSpacing: Float) {
        if (fontSpacing > 0) {
            // Adds no extra spacing and sets only the multiplier, so 1.5 gives one and a half
            // times the normal line height.
            mainText.setLineSpacing(0f, fontSpacing)
            secondaryText.setLineSpacing(0f, fontSpacing)
        }
    }

    private fun showOnly(vararg views: View) {
        listOf(progress, mainText, secondaryText, error).forEach {
            // Children not passed in become GONE, so they take no space in the layout.
            it.visibility = if (it in views) View.VISIBLE else View.GONE
        }
    }
}
