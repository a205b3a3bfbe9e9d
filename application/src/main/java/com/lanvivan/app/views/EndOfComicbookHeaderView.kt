/*
 * Shows the end-of-comic header: a background taken from the comic's large cover, the cover itself
 * and the title. It can also play a two-stage pop-in animation on a flag view. The layout is
 * inflated and its views are bound in init, before any comicbook is assigned, because the
 * comicbook setter writes straight into those bound views.
 */
package com.lanvivan.app.views

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lanvivan.R
import com.lanvivan.app.views.cover.Cover
import com.lanvivan.common.android.BitmapUtils
import com.lanvivan.domain.model.Comicbook
import androidx.core.content.ContextCompat

class EndOfComicbookHeaderView constructor(context: Context,
                                           attributeSet: AttributeSet? = null)
    : FrameLayout(context, attributeSet) {

    var comicbook: Comicbook? = null
        set(value) {
            // An equal comicbook is skipped. Assigning null stores it but leaves the previous
            // background, cover and title on screen.
            if (field != value) {
                field = value
                if (value != null) {
                    // If the cover has a large image path, it is loaded as a bitmap and used as
                    // the background; otherwise the default placeholder drawable is used.
                    viewBackground.background = value.cover.large?.let {
                        BitmapDrawable(resources, BitmapUtils.loadBitmap(it))
                    } ?: ContextCompat.getDrawable(context, R.drawable.bg_default_placeholder)
                    cover.setBook(value)
                    title.text = value.title
                }
            }
        }

    init {
        inflate(context, R.layout.view_end_of_comicbook_header, this)
        ButterKnife.bind(this)
    }

    @BindView(R.id.view_background) lateinit var viewBackground: ViewGroup
    @BindView(R.id.cover) lateinit var cover: Cover
    @BindView(R.id.title) lateinit var title: TextView
    @BindView(R.id.flag) lateinit var flag: View

    fun animateFlag() {
        FlagAnimator(flag).playPopIn()
    }

    /**
     * Plays a 400 ms accelerating animation to alpha 1 and scale 1.5. After that it plays a 200 ms
     * decelerating animation back to scale 1.
     */
    private class FlagAnimator(val view: View) {

        fun playPopIn() {
            // The settle animation is created only in the end action, so it begins after the
            // pop-in has finished rather than replacing it.
            createPopInAnimator()
                    .withEndAction {
                        // a ViewPropertyAnimator starts on its own, no start() needed
                        createSettleAnimator()
                    }
                    .start()
        }
        private fun createPopInAnimator(): ViewPropertyAnimator {
            return view.animate()
                    .setInterpolator(AccelerateInterpolator())
                    .setDuration(400)
                    .alpha(1f)
                    .scaleX(1.5f)
                    .scaleY(1.5f)
                    .withStartAction {
                        // Each run starts from the same state, alpha 0 and scale 0.8, so calling
                        // animateFlag again replays the same pop-in.
                        view.alpha = 0f
                        view.scaleX = 0.8f
                        view.scaleY = 0.8f
                    }
        }

        private fun createSettleAnimator(): ViewPropertyAnimator {
            return view.animate()
                    .setInterpolator(DecelerateInterpolator())
                    .setDuration(200)
                    .scaleX(1f)
                    .scaleY(1f)
        }
    }
}
