/*
 * Subclass of the story fragment whose layout is fragment_story_custom and which adds no content
 * binding of its own.
 */
package com.lanvivan.app.stories.story.base

import android.view.View
import com.lanvivan.app.R
import com.lanvivan.domain.model.Story

/**
 * Кастомный фрагмент вкладки.
 */
class StoryCanvasFragment : StoryFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.fragment_story_custom
    }

    override fun bindContent(view: View, story: Story) {
    }
}
