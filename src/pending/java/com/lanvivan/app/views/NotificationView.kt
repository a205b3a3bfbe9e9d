/*
 * Renders one notification row: a circular avatar, then a sentence built from the notification's
 * elements and followed by its formatted time. bindNotification assembles the text in a
 * SpannableStringBuilder through appendText and gives elements that have a deeplink a clickable
 * span. Avatar taps, element links and whole-row taps all report through one ClickListener, which
 * may be unset. Because rows are reused through the ViewHolder, each bind resets the avatar and
 * the row's click state before applying the new notification.
 */
package com.lanvivan.app.views

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanvivan.app.R
import com.lanvivan.domain.model.Notification
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.utils.Formatters
import com.lanvivan.utils.UnderlinelessClickableSpan
import com.lanvivan.utils.getCircleImageOptions
import com.lanvivan.utils.imageLoader

class NotificationView : LinearLayout {

    var avatar: ImageView

    var text: TextView

    var clickListener: ClickListener? = null

    /**
     * The corner radius is half the author image size, which rounds the square avatar into a
     * circle.
     */
    private val displayOptions = getCircleImageOptions(resources.getDimensionPixelOffset(R.dimen.result_item_author_image_size) / 2)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        orientation = VERTICAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val root = View.inflate(context, R.layout.view_notification, this)
        avatar = root.findViewById(R.id.avatar)
        text = root.findViewById(R.id.text)
    }


    /**
     * Spans cover only the newly appended range. If ssb holds "ab " (length 3), appending "cd "
     * colors positions 3 to 6. Text without a listener gets the regular color, and text with one
     * gets the clickable color plus a click span.
     */
    private fun appendText(ssb: SpannableStringBuilder, text: String, onTextClickListener: (() -> Unit)? = null) {
        var start: Int = ssb.toString().length
        ssb.append(text)
        var spanColor: Int = if (onTextClickListener == null) R.color.TextColorRegular else R.color.TextColorClickable
        ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, spanColor)), start, start + text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        if (onTextClickListener != null) {
            ssb.setSpan(UnderlinelessClickableSpan(onTextClickListener), start, start + text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    private fun onAvatarClicked(notification: Notification, view: View) {
        clickListener?.onProfileClicked(notification.activist)
    }

    private fun onNotificationClicked(notification: Notification, deeplink: String, view: View) {
        clickListener?.onNotificationOpened(notification.key, deeplink)
    }


    fun bindNotification(notification: Notification) {
        // Clearing first keeps a reused row from showing the previous avatar while the new one
        // loads.
        avatar.setImageDrawable(null)
        imageLoader().displayImage(notification.activist.avatarUrl, avatar, displayOptions)
        avatar.setOnClickListener { onAvatarClicked(notification, it) }

        val ssb = SpannableStringBuilder()
        notification.elements.forEach { element ->
            val text: String = element.text
            val deeplink: String? = element.deeplink
            // Each element is followed by a space so adjacent elements read as separate words.
            // Only elements with a deeplink become tappable.
            if (deeplink == null) {
                appendText(ssb, "$text ")
            } else {
                appendText(ssb, "$text ") {
                    clickListener?.onNotificationOpened(notification.key, deeplink)
                }
            }
        }

        // The non-breaking space keeps the bullet on the same line as the time.
        appendText(ssb, "•\u00A0" + Formatters.formatTime(context, notification.createdAt))
        text.text = ssb
        // LinkMovementMethod is what lets the ClickableSpans receive taps. The focusability it
        // turns on is then switched off.
        text.movementMethod = LinkMovementMethod.getInstance()
        text.isFocusable = false

        // The row listener is cleared on every bind. Setting a listener makes the row clickable
        // again, so only notifications with a primary deeplink respond to row taps.
        setOnClickListener(null)
        isClickable = false
        notification.primaryDeeplink?.let { primaryDeeplink ->
            setOnClickListener {
                onNotificationClicked(notification, primaryDeeplink, it)
            }
        }
    }

    interface ClickListener {
        fun onProfileClicked(activist: UserProfile)

        fun onNotificationOpened(notificationKey: String, deeplink: String)
    }

    class ViewHolder(notificationView: NotificationView) : BaseViewHolder<NotificationView>(notificationView)

}
