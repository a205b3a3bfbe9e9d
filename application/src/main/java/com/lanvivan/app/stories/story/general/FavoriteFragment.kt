/*
 * Story page that reuses fragment_dispute. On bind, it swaps the root view's background for the
 * gradient_purple drawable instead of a flat color, and the story is not used.
 */
package com.lanvivan.app.stories.story.general

import android.view.View
import androidx.core.content.ContextCompat
import com.lanvivan.app.R
import com.lanvivan.app.stories.story.base.StoryFragment
import com.lanvivan.domain.model.Story

class FavoriteFragment : StoryFragment() {

    override fun getLayoutResId(): Int =
        R.layout.fragment_dispute

    override fun bindContent(view: View, story: Story) {
        applyBackgroundDrawable(view)
    }

    private fun applyBackgroundDrawable(view: View) {
        val drawable = ContextCompat.getDrawable(view.context, R.drawable.gradient_purple)

        view.background = drawable
    }
}
