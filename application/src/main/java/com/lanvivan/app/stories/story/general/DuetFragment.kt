/*
 * Story page that shares the fragment_dispute layout with other pages. On bind, it paints the root
 * view a solid light_bluish color and ignores the story passed in.
 */
package com.lanvivan.app.stories.story.general

import android.view.View
import androidx.core.content.ContextCompat
import com.lanvivan.app.R
import com.lanvivan.app.stories.story.base.StoryFragment
import com.lanvivan.domain.model.Story

class DuetFragment : StoryFragment() {

    override fun getLayoutResId(): Int =
        R.layout.fragment_dispute

    override fun bindContent(view: View, story: Story) {
        applyBackgroundColor(view)
    }

    private fun applyBackgroundColor(view: View) {
        val color = ContextCompat.getColor(view.context, R.color.light_bluish)

        view.setBackgroundColor(color)
    }
}
