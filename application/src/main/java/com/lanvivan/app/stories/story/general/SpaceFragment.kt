/*
 * Story page with its own fragment_space layout that binds nothing. For every story it creates a
 * new SpaceAnimation, without using the story or image passed in.
 */
package com.lanvivan.app.stories.story.general

import android.graphics.Bitmap
import android.view.View
import com.lanvivan.app.R
import com.lanvivan.app.stories.anim.base.StoryAnimation
import com.lanvivan.app.stories.anim.gradient.SpaceAnimation
import com.lanvivan.app.stories.story.base.StoryFragment
import com.lanvivan.domain.model.Story

class SpaceFragment : StoryFragment() {
    override fun getLayoutResId(): Int =
        R.layout.fragment_space

    override fun bindContent(view: View, story: Story) {
    }

    override fun createAnimation(story: Story, image: Bitmap?): StoryAnimation? =
        SpaceAnimation()
}
