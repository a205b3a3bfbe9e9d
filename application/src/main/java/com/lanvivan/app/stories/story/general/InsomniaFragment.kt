/*
 * Story page with its own fragment_insomnia layout. On each bind, it sets the root view's
 * background to the gradient_red_orange drawable and leaves the story data untouched.
 */
package com.lanvivan.app.stories.story.general

import android.view.View
import androidx.core.content.ContextCompat
import com.lanvivan.app.R
import com.lanvivan.app.stories.story.base.StoryFragment
import com.lanvivan.domain.model.Story

class InsomniaFragment : StoryFragment() {

    override fun getLayoutResId(): Int =
        R.layout.fragment_insomnia

    override fun bindContent(view: View, story: Story) {
        applyBackgroundDrawable(view)
    }

    private fun applyBackgroundDrawable(view: View) {
        val drawable = ContextCompat.getDrawable(view.context, R.drawable.gradient_red_orange)

        view.background = drawable
    }
}
