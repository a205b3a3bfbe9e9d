/*
 * Shows a story page that binds no content of its own and animates the loaded image by scaling it,
 * using fresh default request options instead of the base class's.
 */
package com.lanvivan.app.stories.story.personal

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import com.lanvivan.app.stories.anim.ScaleAnimation
import com.lanvivan.app.stories.anim.base.StoryAnimation
import com.lanvivan.app.stories.story.base.StoryFragment
import com.lanvivan.domain.model.Story
import com.bumptech.glide.request.RequestOptions

internal class AuthorFragment : StoryFragment() {

    override fun getLayoutResId(): Int = 2131624187

    override fun bindContent(view: View, story: Story) = Unit

    override fun buildRequestOptions(context: Context): RequestOptions = RequestOptions()

    /**
     * A null image yields a null animation.
     */
    override fun createAnimation(story: Story, image: Bitmap?): StoryAnimation? =
        image?.let { ScaleAnimation(it) }
}
