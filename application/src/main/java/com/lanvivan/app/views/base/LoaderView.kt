/*
 * Covers a screen with one of four states: a spinner while loading, an error message with a retry
 * button, an empty placeholder, or nothing. Every show and set-mode call goes through render.
 * render records the state, shows at most one of the three groups, and hides the whole view for
 * CONTENT. The retry and error-tap listeners are read at click time. The fluent set* and with*
 * calls return this, so they can be chained while a screen is built.
 */
package com.lanvivan.app.views.base

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.lanvivan.app.R

/**
 * Stands over a screen's content and shows one of its states: a progress indicator while loading,
 * an error with a retry button, an empty placeholder, or nothing once content is shown.
 */
class LoaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * setMode picks a state by its ordinal, so the declaration order is part of its contract.
     */
    enum class State { LOADING, ERROR, NO_DATA, CONTENT }

    private val progress = ProgressBar(context)
    private val errorText = TextView(context).apply { gravity = Gravity.CENTER }
    private val retryButton = Button(context).apply { setText(R.string.loader_retry) }
    private val errorGroup = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        addView(errorText)
        addView(retryButton)
    }
    private val emptyText = TextView(context).apply { gravity = Gravity.CENTER }
    private val emptyDescription = TextView(context).apply { gravity = Gravity.CENTER }
    private val emptyGroup = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        addView(emptyText)
        addView(emptyDescription)
    }

    private var onRetry: (() -> Unit)? = null
    private var onError: (() -> Unit)? = null

    /**
     * Only render assigns it, so it always names the state on screen.
     */
    var state: State = State.CONTENT
        private set

    init {
        // All three groups are centred and wrap their content; each group gets its own copy of
        // these params.
        val center = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        addView(progress, center)
        addView(errorGroup, LayoutParams(center))
        addView(emptyGroup, LayoutParams(center))
        retryButton.setOnClickListener { onRetry?.invoke() }
        errorText.setOnClickListener { onError?.invoke() }
        // Starts as CONTENT, which hides the view.
        render(State.CONTENT)
    }

    private fun render(state: State) {
        this.state = state
        progress.visibility = if (state == State.LOADING) View.VISIBLE else View.GONE
        errorGroup.visibility = if (state == State.ERROR) View.VISIBLE else View.GONE
        emptyGroup.visibility = if (state == State.NO_DATA) View.VISIBLE else View.GONE
        // For CONTENT the view is GONE, so it neither covers the content nor takes space.
        visibility = if (state == State.CONTENT) View.GONE else View.VISIBLE
    }

    fun showLoading() = render(State.LOADING)

    /** Shows the state of that ordinal: 0 loading, 1 error, 2 no data, 3 content. */
    fun setMode(mode: Int) = render(State.values()[mode])

    fun hideLoading() = render(State.CONTENT)

    fun showContent() = render(State.CONTENT)

    fun showError(error: Throwable?) {
        // A null error, or one whose message is null or blank, falls back to the loader_error
        // string.
        errorText.text = error?.localizedMessage?.takeIf { it.isNotBlank() } ?: context.getString(R.string.loader_error)
        render(State.ERROR)
    }

    /**
     * false shows content rather than returning to the previous state.
     */
    fun showEmpty(isEmpty: Boolean) = render(if (isEmpty) State.NO_DATA else State.CONTENT)

    /**
     * This and onRetry store the same listener, so the later call wins. The retry button calls it.
     */
    fun setOnRetryListener(listener: () -> Unit) {
        onRetry = listener
    }

    fun onRetry(listener: () -> Unit) = apply { onRetry = listener }

    fun onError(listener: () -> Unit) = apply { onError = listener }

    fun setEmptyImage(@DrawableRes imageRes: Int) = apply {
        // The image is drawn above the title text.
        emptyText.setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0)
    }

    fun setEmptyText(@StringRes textRes: Int) = apply { emptyText.setText(textRes) }

    /** The empty placeholder's title and the line under it; a tap on them runs [action]. */
    fun setEmptyTexts(@StringRes titleRes: Int, @StringRes descriptionRes: Int, action: (() -> Unit)? = null) = apply {
        emptyText.setText(titleRes)
        // Goes through setDescription, so an empty description also hides its line.
        setDescription(context.getString(descriptionRes))
        // Passing no action sets a null listener and clears an action set earlier.
        emptyGroup.setOnClickListener(action?.let { run -> OnClickListener { run() } })
    }

    fun setTitle(title: CharSequence?) = apply { emptyText.text = title }

    /** With [hasLinks], the title's clickable spans answer taps. */
    fun withTitle(title: CharSequence, hasLinks: Boolean) = apply {
        emptyText.text = title
        // The movement method is set here but never reset, so a later title without links keeps
        // it.
        if (hasLinks) emptyText.movementMethod = LinkMovementMethod.getInstance()
    }

    fun setDescription(description: CharSequence?) = apply {
        emptyDescription.text = description
        // A null or empty description hides its line.
        emptyDescription.visibility = if (description.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** The drawable that turns while loading. */
    fun setIndicatorDrawable(@DrawableRes drawableRes: Int) = apply { progress.indeterminateDrawable = ContextCompat.getDrawable(context, drawableRes) }
}
