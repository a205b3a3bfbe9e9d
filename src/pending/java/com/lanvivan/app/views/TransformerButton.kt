/*
 * Acts as a button that holds a title, a progress bar and an embedded AddItemView with a checkbox
 * container. init inflates the layout, reads the title and background from styled attributes, and
 * links the AddItemView's state changes to fading the checkbox container. The with* methods return
 * this so configuration can be chained. Clicks on the checkbox container are forwarded to the
 * AddItemView, whose click listener reports its current state. setLoading switches between the
 * title and the progress bar and disables the button while loading.
 */
package com.lanvivan.app.views

import android.content.Context
import android.graphics.PorterDuff
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.lanvivan.R
import com.lanvivan.common.android.animateVisibility
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.isViewVisible
import com.lanvivan.common.android.show
import java.util.Locale
import util.logError

class TransformerButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val titleTextView: TextView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.text_view_button_title) as TextView
    }
    private val progressBar: ProgressBar by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.progress_bar) as ProgressBar
    }
    private val checkboxContainer: View by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.checkbox_container) as View
    }
    private val addItemView: AddItemView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.add_item_view) as AddItemView
    }

    init {
        View.inflate(context, R.layout.view_button_transformer, this)

        // The TypedArray must be recycled, and finally ensures that happens even if reading an
        // attribute throws.
        context.theme.obtainStyledAttributes(attrs, R.styleable.TransformerButton, 0, 0)
            .apply {
                try {
                    // Attribute 1 is the background drawable, attribute 0 the title
                    background = getDrawable(1) ?: ContextCompat.getDrawable(context, R.drawable.button_green)

                    // A missing title attribute yields null, which leaves the title empty;
                    // otherwise the text is uppercased.
                    withTitleText(getString(0))
                } finally {
                    recycle()
                }
            }

        // Any state other than TICK fades the checkbox container in, and TICK fades it out, each
        // over 200 ms.
        addItemView.addOnStateChangedListener { el ->
            checkboxContainer.animateVisibility(
                show = el != AddItemView.State.TICK, animationDuration = 200,
                startDelay = if (el == AddItemView.State.TICK && isViewVisible(this)) {
                    // When changing to TICK while the view is visible, the fade-out waits 300 ms;
                    // in every other case it starts at once.
                    300
                } else { null }
            )
        }

        // Forwarding the tap makes the container trigger the same listener that
        // withOnClickListener sets on the AddItemView.
        checkboxContainer.setOnClickListener {
            addItemView.performClick()
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        // Becoming visible needs no work; any other visibility change re-tints the spinner with
        // the accent color.
        if (visibility == View.VISIBLE) return

        try {
            // mutate gives this view its own drawable state, so the color filter does not spread
            // to other users of the same drawable.
            progressBar.indeterminateDrawable.mutate()
                .setColorFilter(
                    ContextCompat.getColor(context, R.color.accent), PorterDuff.Mode.SRC_IN
                )
        } catch (e: Throwable) {
            // Any failure while tinting is logged and swallowed, so a visibility change does not
            // crash the view.
            logError()
        }
    }

    fun setLoading(loading: Boolean) {
        isEnabled = !loading
        if (loading) {
            hide(titleTextView)
            show(progressBar)
        } else {
            show(titleTextView)
            hide(progressBar)
        }

        // While loading, the spinner takes the title's current text color so it matches the button
        // text; when not loading, it is reset to accent.
        progressBar.indeterminateDrawable.mutate()
            .setColorFilter(
                if (loading) {
                    titleTextView.currentTextColor
                } else {
                    ContextCompat.getColor(
                        context,
                        R.color.accent
                    )
                },

                PorterDuff.Mode.SRC_IN
            )
    }

    fun setVisibleAnimated(visible: Boolean) {
        animateVisibility(visible, 200)
    }

    fun withBackground(@DrawableRes backgroundRes: Int): TransformerButton {
        background = ContextCompat.getDrawable(context, backgroundRes)
        return this
    }

    /**
     * Unlike withTitleText and withTitleRes, this keeps the spannable's case and styling.
     */
    fun withTitle(text: SpannableStringBuilder): TransformerButton {
        this.titleTextView.text = text
        return this
    }

    fun withTitleRes(@StringRes textRes: Int): TransformerButton {
        return withTitleText(context.getString(textRes).uppercase(Locale.ROOT))
    }

    fun withTitleText(title: String?): TransformerButton {
        this.titleTextView.text = title?.uppercase(Locale.ROOT)
        return this
    }

    fun withState(state: AddItemView.State): TransformerButton {
        addItemView.state = state
        return this
    }

    fun withStyle(style: AddItemView.Style): TransformerButton {
        addItemView.setStyle(style)
        return this
    }

    fun withProgress(maxProgress: Int): TransformerButton {
        addItemView.setProgress(maxProgress)
        return this
    }

    fun withOnClickListener(onClickListener: (AddItemView.State?) -> Unit): TransformerButton {
        // The state is read at click time, not when the listener is registered; this replaces any
        // earlier listener on the AddItemView.
        addItemView.setOnClickListener {
            onClickListener(addItemView.state)
        }

        return this
    }

    companion object Marker
}
