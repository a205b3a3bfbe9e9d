/*
 * Shows one comic page in a frame: a zoomable image view fills it, and a centred retry button sits
 * above it. Setting page paints the background with the page colour, picks the image by page kind,
 * shows the button only for an error, and requests layout so onMeasure can size the view again
 * from the new ratio. The button calls whatever onRetryAction holds at click time, so the action
 * can be set or replaced after construction.
 */
package com.lanvivan.reader.comics.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import com.alexvasilkov.gestures.views.GestureImageView
import com.lanvivan.reader.comics.R
import com.lanvivan.reader.comics.ui.page.Page
import com.lanvivan.reader.comics.ui.page.PageBitmap
import com.lanvivan.reader.comics.ui.page.PageError
import com.lanvivan.reader.comics.ui.page.PagePlaceholderBitmap

/**
 * One comic page: its image (zoomable), its colour while the image is missing, and a retry button
 * when loading failed. Without an exact height it takes the height the page's ratio gives.
 */
class PageView(
    context: Context,
    attrs: AttributeSet? = null,
    parent: ViewGroup? = null,
    attachToParent: Boolean = false
) : FrameLayout(context, attrs) {

    private val imageView = GestureImageView(context)
    private val retryButton = Button(context).apply {
        setText(R.string.comics_reader_retry)
        visibility = View.GONE
        // The lambda reads onRetryAction on each click, so while it is null a click does nothing.
        setOnClickListener { onRetryAction?.invoke() }
    }

    var onRetryAction: (() -> Unit)? = null

    var page: Page = PageBitmap.empty
        set(value) {
            field = value
            // The colour shows wherever the image leaves the frame uncovered, including when no
            // bitmap is set.
            setBackgroundColor(value.color)
            when (value) {
                is PageBitmap -> imageView.setImageBitmap(value.bitmap)
                is PagePlaceholderBitmap -> imageView.setImageBitmap(value.bitmap)
                is PageError -> imageView.setImageDrawable(null)
            }
            retryButton.visibility = if (value is PageError) View.VISIBLE else View.GONE
            // A new page can bring a different ratio, and onMeasure reads it only during layout.
            requestLayout()
        }

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(retryButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        if (parent != null) {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            if (attachToParent) parent.addView(this)
        }
    }

    fun resetZoom() {
        imageView.controller.resetState()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val ratio = page.ratio
        // An EXACTLY height from the parent is kept as given; a zero, negative, NaN or infinite
        // ratio also falls back to the parent's spec.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && ratio > 0 && ratio.isFinite()) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            // Example: width 1080 and ratio 0.75 give height 1440, which the parent is then told
            // exactly.
            val height = (width / ratio).toInt()
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
