/*
 * Builds a horizontal subscribe-option row from its layout, with a gradient background and equal
 * padding on all four sides. One of two bind methods then fills the icon and title from fixed
 * string resources. Only the subtitle variant also changes which secondary text is visible.
 */
package com.lanvivan.app.views.paywall

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvivan.app.R
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.show

class SubscribeMethodView constructor(
        context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val icon: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.icon) as TextView }
    private val textViewTitle: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.textViewTitle) as TextView }
    private val textViewBubble: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.textViewBubble) as TextView }
    private val textViewSubtitle: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.textViewSubtitle) as TextView }

    init {
        orientation = HORIZONTAL
        inflate(context, R.layout.view_subscribe_method, this)

        setBackgroundResource(R.drawable.gradient_subscription_button)
        // The dimension is converted to whole pixels, and that one value is applied to every side.
        val padding = resources.getDimensionPixelOffset(R.dimen.dimenButtonSubscriptionPadding)
        setPadding(padding, padding, padding, padding)
    }


    /**
     * Leaves the subtitle and bubble visibility as they are.
     */
    fun bindDefaultContent() {
        icon.setText(R.string.icon_web)
        textViewTitle.setText(R.string.paywall_subscribe_method_desktop)
    }

    fun bindSubtitleContent() {
        icon.setText(R.string.icon_desktop_web)
        textViewTitle.setText(R.string.paywall_title_desktop_web)
        textViewSubtitle.setText(R.string.paywall_options_desktop)
        // bindDefaultContent does not undo this, so switching back afterwards keeps the subtitle
        // visible with its text and the bubble hidden.
        textViewSubtitle.show()
        textViewBubble.hide()
    }
}
