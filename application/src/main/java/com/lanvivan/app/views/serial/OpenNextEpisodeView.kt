/*
 * Inflates a layout that shows the given episode title and passes button taps to
 * onButtonClickListener. The listener is read at tap time, so it can be assigned after the view is
 * built.
 */
package com.lanvivan.app.views.serial

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lanvivan.common.android.setViewOnClick

class OpenNextEpisodeView(
        context: Context, episodeTitle: String, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var onButtonClickListener: (() -> Unit)? = null

    init {
        val root = View.inflate(context, R.layout.view_open_next_episode, this)
        root.findViewById<TextView>(R.id.episodeTitleTextView).text = episodeTitle
        setViewOnClick(R.id.episodeButton) { onButtonClickListener?.invoke() }
    }
}
