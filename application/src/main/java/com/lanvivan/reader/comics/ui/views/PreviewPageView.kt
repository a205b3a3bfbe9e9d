/*
 * Shows a page thumbnail: a centre-fitted image view with a frame view stacked over it that target
 * toggles. Setting page paints the image background with the page colour and shows the full or
 * placeholder bitmap, or none for an error. It then requests layout, because onMeasure derives the
 * width from the page ratio and the offered height. imageViewSize reports the image view's current
 * size, which is zero until it has been laid out.
 */
package com.lanvivan.reader.comics.ui.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.lanvivan.reader.comics.R
import com.lanvivan.reader.comics.ui.page.Page
import com.lanvivan.reader.comics.ui.page.PageBitmap
import com.lanvivan.reader.comics.ui.page.PagePlaceholderBitmap

/**
 * A page's thumbnail in the previews strip: as high as the strip, as wide as its ratio gives; the
 * page being read ([target]) is framed.
 */
class PreviewPageView(context: Context) : FrameLayout(context) {

    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
    private val frame = View(context).apply {
        setBackgroundResource(R.drawable.comics_preview_target_frame)
        visibility = View.GONE
    }

    var page: Page = PageBitmap.empty
        set(value) {
            field = value
            // With FIT_CENTER, the colour fills the bands around a bitmap whose ratio differs, and
            // the whole view when there is no bitmap.
            imageView.setBackgroundColor(value.color)
            imageView.setImageBitmap(
                when (value) {
                    is PageBitmap -> value.bitmap
                    is PagePlaceholderBitmap -> value.bitmap
                    else -> null
                }
            )
            requestLayout()
        }

    var target: Boolean = false
        set(value) {
            field = value
            frame.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * Width and height of the image, in pixels.
     */
    val imageViewSize: Pair<Int, Int> get() = imageView.width to imageView.height

    init {
        // Matching the parent's height gives onMeasure the strip's height to derive the width
        // from.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(frame, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val ratio = page.ratio
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // A zero height, or a zero, negative, NaN or infinite ratio, passes the parent's specs on
        // unchanged.
        if (ratio > 0 && ratio.isFinite() && height > 0) {
            // Example: height 200 and ratio 0.7 give width 140; the width the parent offered is
            // ignored.
            val width = (height * ratio).toInt()
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
