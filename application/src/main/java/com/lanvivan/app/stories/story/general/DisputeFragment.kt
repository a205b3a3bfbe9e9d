/*
 * Story page that reuses the fragment_dispute layout. When content is bound, it only paints the
 * root view a solid purpleish color, and the story data is not read.
 */
package com.lanvivan.app.stories.story.general

import android.view.View
import androidx.core.content.ContextCompat
import com.lanvivan.app.R
import com.lanvivan.app.stories.story.base.StoryFragment
import com.lanvivan.domain.model.Story

class DisputeFragment : StoryFragment() {

    override fun getLayoutResId(): Int =
        R.layout.fragment_dispute

    override fun bindContent(view: View, story: Story) {
        applyBackgroundColor(view)
    }

    private fun applyBackgroundColor(view: View) {
        val color = ContextCompat.getColor(view.context, R.color.purpleish)

        view.setBackgroundColor(color)
    }
}
