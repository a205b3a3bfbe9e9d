/*
 * Story page with its own fragment_pixelize layout. On bind, the root gets the gradient_magenta
 * drawable as its background, and the story's loaded image, when present, is handed to
 * PixelizeAnimation.
 */
package com.lanvivan.app.stories.story.general

import android.graphics.Bitmap
import android.view.View
import androidx.core.content.ContextCompat
import com.lanvivan.app.R
import com.lanvivan.app.stories.anim.PixelizeAnimation
import com.lanvivan.app.stories.anim.base.StoryAnimation
import com.lanvivan.app.stories.story.base.StoryFragment
import com.lanvivan.common.android.dpToPx
import com.lanvivan.domain.model.Story

class PixelizeFragment : StoryFragment() {

    override fun getLayoutResId(): Int =
        R.layout.fragment_pixelize

    override fun bindContent(view: View, story: Story) {
        applyBackgroundDrawable(view)
    }

    private fun applyBackgroundDrawable(view: View) {
        val drawable = ContextCompat.getDrawable(view.context, R.drawable.gradient_magenta)

        view.background = drawable
    }

    /**
     * With no image there is nothing to pixelize, so null is returned and no animation runs;
     * otherwise the second argument is 8 dp passed through dpToPx.
     */
    override fun createAnimation(story: Story, image: Bitmap?): StoryAnimation? =
        if (image != null) {
            PixelizeAnimation(image, 8.dpToPx().toFloat())
        } else {
            null
        }
}
