/*
 * Story page that reuses the fragment_dispute layout. On bind, it only fills the root view with
 * the solid pinkish_grey color, and nothing from the story is shown.
 */
package com.lanvivan.app.stories.story.general

import android.view.View
import androidx.core.content.ContextCompat
import com.lanvivan.app.R
import com.lanvivan.app.stories.story.base.StoryFragment
import com.lanvivan.domain.model.Story

class MaxQuotesFragment : StoryFragment() {

    override fun getLayoutResId(): Int =
        R.layout.fragment_dispute

    override fun bindContent(view: View, story: Story) {
        applyBackgroundColor(view)
    }

    private fun applyBackgroundColor(view: View) {
        val color = ContextCompat.getColor(view.context, R.color.pinkish_grey)

        view.setBackgroundColor(color)
    }
}
