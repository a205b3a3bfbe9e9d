/*
 * Shows a full-screen background of two stacked image layers that crossfades from one page image
 * to the next. showPage puts the page's image in the front layer and the following image in the
 * back layer. It then starts an async preload, through the shared bitmap cache, of one more image
 * in the direction of travel. Callers drive the fade through setAlpha, which changes only the back
 * layer. images must be set before showPage, or it only logs a warning.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.lanvivan.common.logger.Logger
import com.lanvivan.utils.BitmapCache

/**
 * [frontImage] - image view for the front layer
 * [backImage] - image view for the back layer. It starts fully transparent; its alpha is driven by [setAlpha] from 0.0 to 1.0
 */
class WelcomeBackgroundView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {
    private val frontImage = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    private val backImage = ImageView(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        scaleType = ImageView.ScaleType.CENTER_CROP
        alpha = 0f
    }
    private var currentPage: Int? = null

    private val bitmapCache: BitmapCache by lazy { BitmapCache.getInstance() }

    var images = listOf<Int>()

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // backImage is added second, so it draws above frontImage, and its alpha alone blends the
        // two pages.
        addView(frontImage)
        addView(backImage)
    }

    fun showPage(page: Int) {
        // A repeated call for the current page returns without reloading any bitmap.
        if (currentPage == null || currentPage != page) {
            if (page in 0..(images.size - 1)) {
                val prevCurrentPage = currentPage

                currentPage = page

                frontImage.setImageBitmap(bitmapCache.loadBitmap(resources, images[page], imageSize.first, imageSize.second))

                // On the last page backImage is not cleared and keeps its earlier bitmap.
                if (page + 1 < images.size)
                    backImage.setImageBitmap(bitmapCache.loadBitmap(resources, images[page + 1], imageSize.first, imageSize.second))

                // Preload the image next in the direction of navigation
                val imageToPreload = if (prevCurrentPage == null || page > prevCurrentPage)
                    // A first call counts as forward. With 5 images, moving from 1 to 2 preloads
                    // index 4, and moving from 3 to 2 preloads index 1.
                    if (page + 2 < images.size) images[page + 2] else null
                else
                    if (page - 1 >= 0) images[page - 1] else null
                imageToPreload?.let {
                    bitmapCache.preloadBitmapAsync(resources, it, imageSize.first, imageSize.second)
                }
            } else {
                // An out-of-range page leaves currentPage and both layers unchanged.
                val logger = Logger
                val priority = Logger.Priority.WARNING
                if (priority >= logger.minPriority) {
                    logger.log(priority, TAG, "updateBackground(): incorrect page $page, images.size = ${images.size}", null)
                }
            }
        }

    }

    /**
     * The container itself stays opaque, because only the back layer's opacity changes.
     */
    override fun setAlpha(alpha: Float) {
        backImage.alpha = alpha
    }
    /**
     * Bitmaps are requested at the display's full pixel size, not this view's measured size.
     */
    private val imageSize = Pair(context.resources.displayMetrics.widthPixels, context.resources.displayMetrics.heightPixels)

    companion object {
        private const val TAG = "WelcomeBackgroundView"
    }
}
