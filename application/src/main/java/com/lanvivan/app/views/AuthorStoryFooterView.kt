/*
 * Footer of an author story card whose share button passes the card's shareable item to a
 * listener. Both the item and the listener are set after creation, and the click does nothing
 * until both exist.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.lanvivan.R
import com.lanvivan.domain.model.Shareable

/**
 * Footer of an author's story card: a share button handing the card's item to the listener.
 */
class AuthorStoryFooterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var shareable: Shareable? = null
    private var listener: CardFooterView.ShareListener? = null

    init {
        inflate(context, R.layout.view_author_story_footer, this)
        findViewById<TextView>(R.id.author_story_footer_share).setOnClickListener {
            shareable?.let { listener?.onShare(it) }
        }
    }

    fun setShareable(shareable: Shareable) {
        this.shareable = shareable
    }

    /**
     * Passing null detaches the listener, so later clicks do nothing.
     */
    fun setListener(listener: CardFooterView.ShareListener?) {
        this.listener = listener
    }
}
