/*
 * Shows an empty-state placeholder as an icon alone, a message alone, or an icon with a message,
 * by inflating one layout that holds all three arrangements and switching which one is visible.
 * setIconOrTextRes resolves a string resource and then hands off to setContent, which picks the
 * arrangement from which arguments are null.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lanvivan.app.R
import com.lanvivan.common.android.setVisible

class PlaceholderView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : FrameLayout(context, attributeSet) {

    var justIcon: ImageView
    var justMessage: TextView
    var iconWithTextContainer: ViewGroup
    var icon: ImageView
    var message: TextView

    init {
        // Inflating with this view as root attaches the layout's children to this FrameLayout, so
        // the lookups below search the placeholder itself.
        val view = inflate(context, R.layout.view_placeholder, this)!!
        justIcon = view.findViewById<View>(R.id.justIcon) as ImageView
        justMessage = view.findViewById<View>(R.id.justMessage) as TextView
        iconWithTextContainer = view.findViewById<View>(R.id.iconWithTextContainer) as ViewGroup
        icon = view.findViewById<View>(R.id.icon) as ImageView
        message = view.findViewById<View>(R.id.message) as TextView
    }

    fun setIconOrTextRes(@DrawableRes iconRes: Int?, @StringRes messageRes: Int?) {
        val strMessage = messageRes?.let { context.getString(it) }
        setContent(iconRes, strMessage)
    }

    fun setContent(@DrawableRes iconRes: Int?, message: String?) {
        // If both arguments are null, none of the three areas is shown and the placeholder stays
        // empty.
        justIcon.setVisible(iconRes != null && message == null)
        justMessage.setVisible(iconRes == null && message != null)
        iconWithTextContainer.setVisible(iconRes != null && message != null)

        // Only icon or only text use the standalone views; both together use the combined container.
        iconRes?.let { justIcon.takeIf { message == null }?.setImageResource(iconRes) ?: icon.setImageResource(iconRes) }
        // takeIf yields null when an icon is also present, and the Elvis operator then sends the
        // text to the combined container's view; this.message is needed because the parameter
        // shadows the field.
        message?.also { justMessage.takeIf { iconRes == null }?.setText(message) ?: this.message.setText(message) }
    }
}
