/*
 * A FrameLayout button that inflates a title TextView and a ProgressBar, then fills title text,
 * color, size and caps from styled attributes. setTitleColor colors the text and tints the spinner
 * to match. setLoading hides the title and shows the spinner, tinted with the title color. Click
 * listeners are wrapped so they fire only while the title is visible, which means not while
 * loading. Most setters return the button for chaining.
 */
package com.lanvivan.app.views

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.lanvivan.R as ResourceIds
import com.lanvivan.common.logError
import com.lanvivan.common.android.isVisible
import com.lanvivan.common.android.setVisible

class LoadingButton @JvmOverloads constructor(context: Context,
                                              attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    @JvmField var textViewTitle: TextView

    @JvmField var progressBar: ProgressBar

    private var realClickListener: View.OnClickListener? = null

    init {
        View.inflate(context, com.lanvivan.R.layout.layout_loading_button, this)
        textViewTitle = findViewById<View>(com.lanvivan.R.id.text_view_title) as AppCompatTextView
        progressBar = findViewById<View>(com.lanvivan.R.id.progress_bar) as ProgressBar

        // The typed array is recycled in finally even when reading an attribute throws.
        with(context.obtainStyledAttributes(attrs, ResourceIds.styleable.LoadingButton, 0, 0)) {
            try {
                setTitleText(getString(2))
                setTitleColor(getColor(1, Color.WHITE))

                textViewTitle.apply {
                    // getDimension yields pixels, hence COMPLEX_UNIT_PX; without the attribute the
                    // size falls back to the normal button text dimension.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimension(0, resources.getDimension(com.lanvivan.R.dimen.normal_text_button_size)))
                    // Titles are all caps unless the attribute turns them off.
                    setTitleAllCaps(getBoolean(3, true))
                }

                // A background already set from XML is kept; the default drawable is used only
                // when none is present.
                background = background ?: ContextCompat.getDrawable(context, com.lanvivan.R.drawable.bg_button_big_items)

            } finally {
                recycle()
            }
        }
    }

    private fun tintProgressBar(color: Int) {
        try {
            // Mutating first keeps the filter off other users of the same drawable; a null
            // drawable is skipped and any failure is only logged.
            progressBar.indeterminateDrawable?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        } catch (e: Throwable) {
            logError()
        }
    }

    fun setTitleTextRes(textRes: Int) = apply { textViewTitle.setText(textRes) }

    fun setTitleText(text: String?) = apply { textViewTitle.setText(text) }

    fun setTitleAllCaps(allCaps: Boolean) = apply {
        textViewTitle.setAllCaps(allCaps)
    }

    fun setTitleColor(color: Int) = apply {
        textViewTitle.setTextColor(color)

        tintProgressBar(color)
    }

    fun setTitleColorRes(colorRes: Int) = setTitleColor(ContextCompat.getColor(context, colorRes))

    fun setLoading(isLoading: Boolean) = apply {

        textViewTitle.setVisible(!isLoading)
        progressBar.setVisible(isLoading)

        if(isLoading) {
            // The spinner takes the title's current default text color so the two match.
            tintProgressBar(textViewTitle.textColors.defaultColor)
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        try {

            // When visible, the spinner uses the title color; otherwise it uses a fixed color
            // resource.
            val color =
                    if (visibility == View.VISIBLE) (textViewTitle.textColors.defaultColor)
                    else ContextCompat.getColor(context, 2131099673)

            progressBar.indeterminateDrawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN)
        } catch (e: Throwable) {
            logError()
        }
    }

    fun setDrawableLeft(drawable: Drawable) {
        textViewTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    fun setDrawableRight(drawable: Drawable) {
        textViewTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // A null listener clears the click handler; otherwise the real listener is wrapped in the
        // guard.
        this.realClickListener = l?.let { realListener ->
            OnClickListener { view -> onClickGuarded(realListener, view) }
        }
        super.setOnClickListener(this.realClickListener)
    }

    private fun onClickGuarded(realListener: View.OnClickListener, view: View) {
        // While loading, the title is hidden, so the click is dropped.
        if (!textViewTitle.isVisible()) {
            return
        }

        realListener.onClick(view)
    }

    fun setTintColor(
        @ColorInt color: Int
    ) {
        // A color of -1 leaves the background untouched; any other color is multiplied over the
        // mutated background.
        color
            .takeIf { it != -1 }
            ?.let {
                background.mutate().setColorFilter(it, PorterDuff.Mode.MULTIPLY)
            }
    }
}
