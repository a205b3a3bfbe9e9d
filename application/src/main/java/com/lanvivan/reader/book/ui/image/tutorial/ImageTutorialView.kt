/*
 * Inflates a tutorial layout into this FrameLayout, plays an animated GIF in its image view, and
 * forwards close-button clicks to onCloseClickListener. The owner sets that listener after
 * construction. Because it is only read when a click happens, a late assignment still takes
 * effect.
 */
package com.lanvivan.reader.book.ui.image.tutorial

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import com.lanvivan.reader.book.R as R_2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class ImageTutorialView(context: Context) : FrameLayout(context) {

    /**
     * These lookups must not run before the inflate in init, since findViewById would find nothing
     * and the cast would throw. NONE skips locking because views are only touched on the UI
     * thread.
     */
    private val gifImageView: ImageView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R_2.id.image_view_gif) as ImageView
    }

    private val closeButton: Button by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R_2.id.button_close) as Button
    }

    var onCloseClickListener: (() -> Unit)? = null

    init {
        View.inflate(context, R_2.layout.view_image_tutorial, this)
        closeButton.setOnClickListener { onCloseClickListener?.invoke() }
        // Glide.with(this) ties the request to this view, and RoundedCorners(8) rounds the image's
        // corners with an 8-pixel radius.
        Glide
            .with(this)
            .asGif()
            .load(R_2.drawable.gif_tutorial_image_double_tap)
            .apply(RequestOptions().transform(RoundedCorners(8)))
            .into(gifImageView)
    }

    companion object

}
