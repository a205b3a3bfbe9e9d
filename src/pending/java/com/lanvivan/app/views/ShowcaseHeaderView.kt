package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.lanvivan.app.R
import com.lanvivan.common.android.getDimensionPixelOffset
import com.lanvivan.utils.ImageLoadingListener
import com.lanvivan.utils.imageLoader

class ShowcaseHeaderView(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val imageView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.image_view) as ImageView }
    private val titleView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.title) as TextView }

    /**
     * Url of the last image that loaded successfully; null before any load finishes and after a
     * failure.
     */
    private var currentImageUrl: String? = null

    init {
        // Width fills the parent; height is fixed to showcase_header_height.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getDimensionPixelOffset(R.dimen.showcase_header_height))
        View.inflate(context, R.layout.showcase_header, this)
    }

    fun bind(title: String, imageUrl: String) {
        // The image is only reloaded when the url changed; a failed load clears the remembered url
        if (currentImageUrl != imageUrl) {
            // The url is remembered only in the completion callback, so binding the same url again
            // before the first load ends starts a second load.
            imageLoader().displayImage(imageUrl, imageView, ImageLoadingListener(
                    { currentImageUrl = imageUrl },
                    { currentImageUrl = null })
            )
        }
        titleView.text = title
    }
}
