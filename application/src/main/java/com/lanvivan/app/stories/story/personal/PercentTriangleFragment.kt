/*
 * Presents a story page on the shared gradient layout whose only content is a
 * PercentTriangleAnimation built from the story's top-reader percentile.
 */
package com.lanvivan.app.stories.story.personal

import android.graphics.Bitmap
import android.view.View
import com.lanvivan.app.stories.anim.PercentTriangleAnimation
import com.lanvivan.app.stories.anim.base.StoryAnimation
import com.lanvivan.app.stories.story.base.StoryFragment
import com.lanvivan.domain.model.Story

internal class PercentTriangleFragment : StoryFragment() {

    override fun getLayoutResId(): Int = R.layout.include_story_gradient

    override fun bindContent(view: View, story: Story) {
        // Nothing to draw here.
    }

    /**
     * A missing percentile is passed as 0 rather than skipping the animation.
     */
    override fun createAnimation(story: Story, image: Bitmap?): StoryAnimation =
        PercentTriangleAnimation(requireContext(), story.topReaderPercentile ?: 0)
}
