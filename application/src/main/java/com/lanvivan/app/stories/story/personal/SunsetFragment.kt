/*
 * Presents a story page on the shared gradient layout that binds no content and draws only a
 * SunsetAnimation, created anew with no arguments and independent of any story data.
 */
package com.lanvivan.app.stories.story.personal

import android.graphics.Bitmap
import android.view.View
import com.lanvivan.app.stories.anim.base.StoryAnimation
import com.lanvivan.app.stories.anim.gradient.SunsetAnimation
import com.lanvivan.app.stories.story.base.StoryFragment
import com.lanvivan.domain.model.Story

/**
 * Evening.
 */
internal class SunsetFragment : StoryFragment() {

    override fun getLayoutResId(): Int = R.layout.include_story_gradient

    override fun bindContent(view: View, story: Story) = Unit

    override fun createAnimation(story: Story, image: Bitmap?): StoryAnimation =
        SunsetAnimation()
}
