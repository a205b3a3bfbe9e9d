/*
 * Renders a story page with a fixed background, up to three header lines taken from the story's
 * header title, and emoji images raining across the page. Each non-empty emoji string in the story
 * is drawn into its own bitmap and handed to ImageRainAnimation, which the animator drives at
 * constant speed for eight seconds. The header fields are looked up only inside bindContent, so
 * they are usable only after that call.
 */
package com.lanvivan.app.stories.story.personal

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.lanvivan.app.stories.anim.ImageRainAnimation
import com.lanvivan.app.stories.story.base.StoryFragment
import com.lanvivan.common.android.dpToPx
import com.lanvivan.domain.model.Story

internal class EmojiFragment : StoryFragment() {

    private lateinit var emojiHeader1: TextView
    private lateinit var emojiHeader2: TextView
    private lateinit var emojiHeader3: TextView

    override fun getLayoutResId(): Int = R.layout.include_story_emoji

    override fun bindContent(view: View, story: Story) {
        applyBackground(view)
        bindHeaders(view, story)
    }

    override fun configureAnimator(animator: ValueAnimator) {
        animator.duration = IMAGE_ANIM_DURATION
        animator.interpolator = LinearInterpolator()
    }

    /**
     * Empty strings are dropped before drawing because their text bounds are zero wide and high,
     * and Bitmap.createBitmap throws on a zero size; a null emoji list gives an empty list of
     * bitmaps.
     */
    override fun createAnimation(story: Story, image: Bitmap?): ImageRainAnimation =
        ImageRainAnimation(story.emoji.orEmpty().filter { it.isNotEmpty() }.map(::createEmojiBitmap))

    private fun applyBackground(view: View) {
        view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.backgroundTertiary))
    }

    private fun bindHeaders(view: View, story: Story) {
        emojiHeader1 = view.findViewById(R.id.emojiHeader1)
        emojiHeader2 = view.findViewById(R.id.emojiHeader2)
        emojiHeader3 = view.findViewById(R.id.emojiHeader3)
        // Each line feeds the header at its index, and lines past the third are ignored:
        // "Top\nEmoji" fills headers 1 and 2 only. Headers with no line, or every header when the
        // title is null, keep the layout's text and visibility.
        story.headerTitle?.split("\n")
            ?.forEachIndexed { index, text ->
                when (index) {
                    0 -> {
                        emojiHeader1.text = text
                        emojiHeader1.isVisible = true
                    }

                    1 -> {
                        emojiHeader2.text = text
                        emojiHeader2.isVisible = true
                    }

                    2 -> {
                        emojiHeader3.text = text
                        emojiHeader3.isVisible = true
                    }
                }
            }
    }

    /**
     * The bitmap is cut to the glyph's tight bounds at a 40 dp text size, so its pixel size
     * differs per emoji and per screen density.
     */
    private fun createEmojiBitmap(emojiUnicode: String): Bitmap {
        val emojiTextSize = dpToPx(40).toFloat()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = emojiTextSize
        }

        val bounds = Rect()
        paint.getTextBounds(emojiUnicode, 0, emojiUnicode.length, bounds)
        val width = bounds.width()
        val height = bounds.height()

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The origin is shifted by the bounds offsets, so the whole glyph, including the parts
        // below the baseline, stays inside the bitmap.
        canvas.drawText(emojiUnicode, -bounds.left.toFloat(), -bounds.top.toFloat(), paint)
        return bitmap
    }

    private companion object {

        /**
         * Milliseconds, applied in configureAnimator.
         */
        const val IMAGE_ANIM_DURATION = 8000L
    }
}
