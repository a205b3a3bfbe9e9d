/*
 * A view for the end of the last episode: it inflates its layout, labels its one button by whether
 * notifications are disabled, and passes taps to onButtonClickListener.
 */
package com.lanvivan.app.views.serial

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lanvivan.R
import com.lanvivan.common.android.setViewOnClick

class LastEpisodeReadView(context: Context, attrs: AttributeSet? = null, isNotificationDisabled: Boolean) :
    FrameLayout(context, attrs) {
    val end_episode_button: TextView

    var onButtonClickListener: (() -> Unit)? = null

    init {
        inflate(context, R.layout.reader_episode_last, this)
        end_episode_button = findViewById<View>(R.id.the_end_button) as TextView
        end_episode_button.text = if (isNotificationDisabled) resources.getString(R.string.autoplay_button_label_disabled)
        else resources.getString(R.string.menu_the_end_subscribe)
        // The listener is read at tap time, so it can be assigned after construction, as the
        // bottom sheet does; with no listener a tap does nothing.
        setViewOnClick(R.id.the_end_button) {
            onButtonClickListener?.invoke()
        }
    }
}
