/*
 * Final story page. Bind picks the title or subtitle view by the story's language, whitens both
 * text views, and wires a promo button that copies a fixed code and a restart button that goes
 * through viewModel. Base hooks are overridden so the image is centered inside rather than
 * cropped, the animation runs linearly for eight seconds, and a gift icon rain is drawn.
 */
package com.lanvivan.app.stories.story.general

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.isVisible
import com.lanvivan.app.R
import com.lanvivan.app.stories.anim.ImageRainAnimation
import com.lanvivan.app.stories.anim.base.StoryAnimation
import com.lanvivan.app.stories.story.base.StoryFragment
import com.lanvivan.domain.model.Story
import com.lanvivan.utils.ClipboardUtils
import com.bumptech.glide.request.RequestOptions

class EndStoryFragment : StoryFragment() {

    // Languages for which the subtitle view is shown instead of the title view
    private val supportedLanguages = listOf("az", "kk", "ru", "uk", "uz")

    private lateinit var promoButton: Button
    private lateinit var restartButton: Button

    override fun getLayoutResId(): Int =
        R.layout.fragment_end_story

    override fun bindContent(view: View, story: Story) {
        // Exactly one of the two views ends up visible: "ru" shows the subtitle and hides the
        // title, while any other code such as "en" shows the title.
        val languageMatched = supportedLanguages.contains(story.language)

        titleView?.isVisible = !languageMatched
        subtitleView?.isVisible = languageMatched

        primaryTextView?.setTextColor(Color.WHITE)
        secondaryTextView?.setTextColor(Color.WHITE)

        bindPromoButton(view)
        bindRestartButton(view)
    }

    private fun bindPromoButton(view: View) {
        // The button label and the copied text are separate copies of the same literal, so
        // changing the code means editing both.
        promoButton = view.findViewById<Button>(R.id.promo_button).apply {
            text = "HAPPY2022"
            setOnClickListener {
                copyPromoCode("HAPPY2022", it)
            }
        }
    }

    private fun copyPromoCode(code: String, view: View) {
        ClipboardUtils.copyTextToClipboard(view.context, code)
    }

    private fun bindRestartButton(view: View) {
        restartButton = view.findViewById<Button>(R.id.restart_button).apply {
            setOnClickListener {
                restartStory(this@EndStoryFragment)
            }
        }
    }

    /**
     * The click listener always passes this fragment, so this only forwards the request to its
     * viewModel and does no navigation itself.
     */
    private fun restartStory(fragment: EndStoryFragment) {
        fragment.viewModel.showStart()
    }

    override fun buildRequestOptions(context: Context): RequestOptions =
        super.buildRequestOptions(context).centerInside()

    override fun configureAnimator(animator: ValueAnimator) {
        animator.duration = 8_000
        animator.interpolator = LinearInterpolator()
    }

    /**
     * If the gift drawable resolves to null, no animation is made; otherwise it is rasterized once
     * into a one-bitmap list for the rain.
     */
    override fun createAnimation(story: Story, image: Bitmap?): StoryAnimation? {
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_gift_for_you)

        return if (drawable != null) {
            ImageRainAnimation(listOf(drawable.toBitmap()))
        } else {
            null
        }
    }
}
