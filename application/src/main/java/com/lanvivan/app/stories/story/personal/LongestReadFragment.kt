/*
 * Shows a story page that adds 8 dp rounded corners to the base class's image request options and,
 * when the story carries a background color, paints the page with it.
 */
package com.lanvivan.app.stories.story.personal

import android.content.Context
import android.view.View
import com.lanvivan.app.stories.story.base.StoryFragment
import com.lanvivan.common.android.dpToPx
import com.lanvivan.domain.model.Story
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

internal class LongestReadFragment : StoryFragment() {

    override fun getLayoutResId(): Int = 2131624190

    override fun bindContent(view: View, story: Story) {
        applyStoryColor(view, story)
    }

    override fun buildRequestOptions(context: Context): RequestOptions =
        super.buildRequestOptions(context).transform(RoundedCorners(dpToPx(8)))

    private fun applyStoryColor(view: View, story: Story) {
        // A null color leaves the layout's own background.
        story.backgroundColor?.let { color ->
            view.setBackgroundColor(parseColor(color))
        }
    }
}
