/*
 * A horizontal row of an icon and a text label, inflated once in init. Setting text writes
 * straight into the label, and tapping the icon calls infoIconClickListener.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvivan.app.R

class ContentLimitsView(
    context: Context, attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet) {

    val icon_image_view: ImageView
    val label_text_view: TextView

    /**
     * Looked up on each tap, so it may be set or replaced after construction; while null, taps on
     * the icon are ignored.
     */
    var infoIconClickListener: (() -> Unit)? = null

    /**
     * The backing field keeps the last value, so reading text returns what was set even though the
     * label holds the displayed copy.
     */
    var text: String? = null
        set(value) {
            field = value
            label_text_view.text = value
        }

    init {
        orientation = HORIZONTAL
        val view = View.inflate(context, R.layout.content_limits_view, this)
        icon_image_view = view.findViewById(R.id.icon)
        label_text_view = view.findViewById(R.id.text)

        icon_image_view.setOnClickListener { infoIconClickListener?.invoke() }
    }
}
