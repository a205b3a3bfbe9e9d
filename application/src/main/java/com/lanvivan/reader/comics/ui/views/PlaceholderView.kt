/*
 * Switches between a centred progress bar and a centred error group made of a message and a retry
 * button. The view stays visible in both states, and showContent hides it altogether. It starts in
 * the loading state because init ends with showLoading. showLoading and showError each make the
 * view visible again, so either can follow showContent.
 */
package com.lanvivan.reader.comics.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.lanvivan.reader.comics.R

/**
 * Covers the reader while the comicbook loads (a progress bar) or failed to load (the error's text
 * and a retry button); gone once the content is shown.
 */
class PlaceholderView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    sealed class ErrorState {
        class ErrorWithText(val error: Throwable?) : ErrorState()
    }

    private val progressBar = ProgressBar(context)
    private val errorText = TextView(context).apply { gravity = Gravity.CENTER }
    private val retryButton = Button(context).apply { setText(R.string.comics_reader_retry) }
    private val errorGroup = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        addView(errorText)
        addView(retryButton)
    }

    init {
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(errorGroup, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        showLoading()
    }

    fun setOnRetryAction(action: () -> Unit) {
        // Each call replaces the button's listener; before the first call a click does nothing.
        retryButton.setOnClickListener { action() }
    }

    fun showLoading() {
        visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE
        errorGroup.visibility = View.GONE
    }

    fun showError(state: ErrorState) {
        visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        errorGroup.visibility = View.VISIBLE
        // The error's own message is shown; a null error, or one without a message, gets the
        // generic load-error text.
        errorText.text = when (state) {
            is ErrorState.ErrorWithText -> state.error?.message ?: context.getString(R.string.comics_reader_load_error)
        }
    }

    fun showContent() {
        // Only the whole view is hidden; the children keep their last visibility until the next
        // show call sets them.
        visibility = View.GONE
    }
}
