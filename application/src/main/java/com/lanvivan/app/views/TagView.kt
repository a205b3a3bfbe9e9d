/*
 * Inflates view_tag into this FrameLayout and calls ButterKnife.bind in init. setTitle only sets
 * the title text; the image view and root are left to callers.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import butterknife.ButterKnife
import com.lanvivan.R

/**
 * A tag: a rounded title, with an optional image before it.
 */
class TagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    lateinit var imageView: ImageView
    lateinit var textViewTitle: TextView
    lateinit var root: ViewGroup
    @JvmField var paddingXSmall = 0

    init {
        inflate(context, R.layout.view_tag, this)
        ButterKnife.bind(this)
    }

    fun setTitle(title: String?) {
        // A null title shows no text.
        textViewTitle.text = title
    }
}
