/*
 * Keeps a two-row horizontal strip of cover images drifting slowly on its own. setCovers sizes the
 * view from the given height, preloads up to six images with Glide and counts finished requests.
 * When the last of them finishes and no newer covers or height were set in the meantime,
 * applyCovers installs the adapter and starts the drift. The drift is one very long linear smooth
 * scroll, which a scroll listener restarts whenever the list comes to rest. View calls go through
 * a nullable reference, so after releaseRecyclerView they are all skipped.
 */
package com.lanvivan.app.login

import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.common.android.dpToPx
import com.lanvivan.domain.model.Image
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.util.concurrent.atomic.AtomicInteger

internal class WelcomeCoversHelper(
    private var recyclerView: RecyclerView? = null,
) {
    companion object {
        /**
         * 200dp converted to pixels once, used as extra layout space ahead of the scroll.
         */
        private val coverSize = 200.dpToPx()
    }

    private val interpolator = LinearInterpolator()
    /**
     * Last covers and height passed to setCovers, kept to skip repeated calls and to drop stale
     * load callbacks.
     */
    private var covers: List<Image>? = null
    private var recyclerHeight = 0

    init {
        recyclerView?.apply {
            // In a horizontal grid the span count of 2 means two rows of covers.
            layoutManager =
                object : GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false) {
                    // Lays out covers beyond the visible area ahead of the scroll
                    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
                        return coverSize
                    }
                }
        }
    }

    private fun applyCovers(images: List<Image>, coverHeight: Int, coverWidth: Int) {
        recyclerView?.adapter = WelcomeCoversAdapter(images, coverHeight, coverWidth)

        recyclerView?.scheduleLayoutAnimation()

        smoothScrollToCenter()
        // Clearing first keeps repeated applyCovers calls from stacking idle listeners, each of
        // which would start another scroll.
        recyclerView?.clearOnScrollListeners()
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    smoothScrollToCenter()
                }
            }
        })
    }

    private fun smoothScrollToCenter() {
        // Scrolls about 357.9 million px over about 2.1 billion ms with a linear interpolator,
        // roughly 1/6 px per ms (about 167 px per second), so the movement looks continuous.
        recyclerView?.smoothScrollBy(Integer.MAX_VALUE / 6, 0, interpolator, Integer.MAX_VALUE)
    }

    fun setCovers(covers: List<Image>, recyclerHeight: Int) {
        // Lists compare by content here, so an equal list at the same height causes no reload.
        if (covers != this.covers || recyclerHeight != this.recyclerHeight) {
            this.covers = covers
            this.recyclerHeight = recyclerHeight

            recyclerView?.apply {
                // Reassigning layoutParams makes the view request a new layout with the new
                // height.
                val layoutParams = layoutParams
                layoutParams.height = recyclerHeight
                this.layoutParams = layoutParams
            }

            // For example, a height of 600px with 16dp at 48px gives (600 - 48) / 2 = 276px per
            // row and 276 / 1.5 = 184px width.
            val coverHeight = (recyclerHeight - 16.dpToPx()) / 2
            val coverWidth = (coverHeight / 1.5).toInt()
            // Shared by all preload callbacks of this call; Glide may report them in any order.
            val counter = AtomicInteger()
            // The covers are shown once the first six images have finished loading
            covers.take(6).forEach { image ->
                recyclerView?.context?.let { context ->
                    Glide.with(context)
                        .load(image.large)
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>?,
                                isFirstResource: Boolean,
                            ): Boolean {
                                checkAllLoaded()
                                return true
                            }

                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean,
                            ): Boolean {
                                checkAllLoaded()
                                return true
                            }

                            // With 4 covers the adapter is set on the 4th callback; with an empty
                            // list no request starts, so nothing is shown. The identity check
                            // rejects results from an older call.
                            private fun checkAllLoaded() {
                                // Failures count too, so the covers appear once all requests
                                // (up to six) finish either way, unless newer covers were set since.
                                if (counter.incrementAndGet() == minOf(covers.size, 6) &&
                                    covers === this@WelcomeCoversHelper.covers &&
                                    recyclerHeight == this@WelcomeCoversHelper.recyclerHeight
                                ) {
                                    this@WelcomeCoversHelper.applyCovers(
                                        covers,
                                        coverHeight,
                                        coverWidth
                                    )
                                }
                            }
                        })
                        .preload(coverHeight, coverWidth)
                }
            }
        }
    }

    /**
     * Drops the view reference; any preload callbacks still pending then leave the view untouched.
     */
    fun releaseRecyclerView() {
        recyclerView = null
    }
}
