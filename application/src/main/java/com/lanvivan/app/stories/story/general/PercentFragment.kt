/*
 * Story page with its own fragment_percent layout. Binding adds nothing, and each call builds a
 * new PercentAnimation from the fragment context, whatever the story or loaded image.
 */
package com.lanvivan.app.stories.story.general

import android.graphics.Bitmap
import android.view.View
import com.lanvivan.app.R
import com.lanvivan.app.stories.anim.PercentAnimation
import com.lanvivan.app.stories.anim.base.StoryAnimation
import com.lanvivan.app.stories.story.base.StoryFragment
import com.lanvivan.domain.model.Story

class PercentFragment : StoryFragment() {

    override fun getLayoutResId(): Int =
        R.layout.fragment_percent

    override fun bindContent(view: View, story: Story) {
    }

    override fun createAnimation(story: Story, image: Bitmap?): StoryAnimation? =
        PercentAnimation(requireContext())
}
