/*
 * Shows two buttons labelled with the two constant strings and reports the tapped one's string
 * through onAddImpressionClick. The init block inflates the layout, looks up both buttons by id,
 * then gives them one shared listener that maps the clicked view's id back to its string.
 */
package com.lanvivan.app.book2.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import com.lanvivan.app.R

class AddImpressionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val thumbsUpButton: Button
    private val thumbsDownButton: Button

    var onAddImpressionClick: ((emoji: String) -> Unit)? = null

    init {
        inflate(context, R.layout.view_add_impression, this)

        thumbsUpButton = findViewById(R.id.thumbs_up)
        thumbsDownButton = findViewById(R.id.thumbs_down)

        initButtons()
    }

    private fun initButtons() {
        thumbsUpButton.text = OPTION_THUMB_UP
        thumbsDownButton.text = OPTION_THUMB_DOWN
        val listener = OnClickListener { v -> onButtonClick(v) }
        thumbsUpButton.setOnClickListener(listener)
        thumbsDownButton.setOnClickListener(listener)
    }

    private fun onButtonClick(v: View) {
        // The callback is read at click time, so it can be assigned after construction; while it
        // is null, taps do nothing.
        onAddImpressionClick?.let { callback ->
            when (v.id) {
                R.id.thumbs_up -> callback(OPTION_THUMB_UP)
                R.id.thumbs_down -> callback(OPTION_THUMB_DOWN)
            }
        }
    }

    companion object {
        private const val OPTION_THUMB_UP = "\uD83D\uDC4D"
        private const val OPTION_THUMB_DOWN = "\uD83D\uDC4E"
    }
}
