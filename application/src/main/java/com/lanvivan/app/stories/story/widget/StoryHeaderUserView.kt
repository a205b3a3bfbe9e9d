package com.lanvivan.app.stories.story.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lanvivan.R

/** A story's header: the author's round picture and a line of text beside it. */
class StoryHeaderUserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val avatar: ImageView
    private val title: TextView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        inflate(context, R.layout.view_story_header_user, this)
        avatar = findViewById(R.id.story_header_avatar)
        title = findViewById(R.id.story_header_title)
    }

    /** Shows the text; a missing picture leaves the placeholder. */
    fun loadHeader(text: String?, userpicUrl: String?) {
        title.text = text
        if (!userpicUrl.isNullOrEmpty()) {
            Glide.with(this).load(userpicUrl).circleCrop().into(avatar)
        }
    }

    fun setTextColor(color: Int) {
        title.setTextColor(color)
    }
}
