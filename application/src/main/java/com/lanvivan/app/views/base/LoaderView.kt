package com.lanvivan.app.views.base

import android.content.Context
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

    private var onRetry: (() -> Unit)? = null
    private var onError: (() -> Unit)? = null

    var state: State = State.CONTENT
        private set

    init {
        val center = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        addView(progress, center)
        addView(errorGroup, LayoutParams(center))
        addView(emptyText, LayoutParams(center))
        retryButton.setOnClickListener { onRetry?.invoke() }
        errorText.setOnClickListener { onError?.invoke() }
        render(State.CONTENT)
    }

    private fun render(state: State) {
        this.state = state
        progress.visibility = if (state == State.LOADING) View.VISIBLE else View.GONE
        errorGroup.visibility = if (state == State.ERROR) View.VISIBLE else View.GONE
        emptyText.visibility = if (state == State.NO_DATA) View.VISIBLE else View.GONE
        visibility = if (state == State.CONTENT) View.GONE else View.VISIBLE
    }

    fun showLoading() = render(State.LOADING)

    /** Shows the state of that ordinal: 0 loading, 1 error, 2 no data, 3 content. */
    fun setMode(mode: Int) = render(State.values()[mode])

    fun hideLoading() = render(State.CONTENT)

    fun showContent() = render(State.CONTENT)

    fun showError(error: Throwable?) {
        errorText.text = error?.localizedMessage?.takeIf { it.isNotBlank() } ?: context.getString(R.string.loader_error)
        render(State.ERROR)
    }

    fun showEmpty(isEmpty: Boolean) = render(if (isEmpty) State.NO_DATA else State.CONTENT)

    fun setOnRetryListener(listener: () -> Unit) {
        onRetry = listener
    }

    fun onRetry(listener: () -> Unit) = apply { onRetry = listener }

    fun onError(listener: () -> Unit) = apply { onError = listener }

    fun setEmptyImage(@DrawableRes imageRes: Int) = apply {
        emptyText.setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0)
    }

    fun setIndicatorDrawable(@DrawableRes drawableRes: Int) {
        progress.indeterminateDrawable = ContextCompat.getDrawable(context, drawableRes)
    }

    fun setIcon(@DrawableRes drawableRes: Int) = setIndicatorDrawable(drawableRes)

    fun setEmptyText(@StringRes textRes: Int) = apply { emptyText.setText(textRes) }
}
