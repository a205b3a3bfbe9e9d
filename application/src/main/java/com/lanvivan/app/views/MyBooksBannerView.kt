/*
 * Shows a vertical banner that switches between a full layout (message, primary button,
 * remind-later text) and a compact layout (secondary button), both inflated from
 * include_my_books_banner. Callers pick the look with setBannerType, which toggles the two
 * containers and then sets texts, tints, padding, background and top margin. Nothing is reset
 * between calls, so anything a later call does not overwrite stays as an earlier one left it. Both
 * buttons report to myBooksBannerClickListener and the remind-later text reports to
 * remindLatterClickListener.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lanvivan.R
import com.lanvivan.common.android.dpToPx
import com.lanvivan.common.android.setMargins
import com.lanvivan.common.android.toColorStateList
import com.lanvivan.common.doNothing
import com.lanvivan.domain.model.auth.PartnerType

class MyBooksBannerView : LinearLayout {

    /**
     * The handlers look up the banner's listener only when a click happens, so a listener set or
     * replaced after construction is the one invoked. A null listener makes the click do nothing.
     */
    companion object {
        private fun handlePrimaryClick(banner: MyBooksBannerView, view: View) {
            banner.myBooksBannerClickListener?.invoke()
        }

        private fun handleSecondaryClick(banner: MyBooksBannerView, view: View) {
            banner.myBooksBannerClickListener?.invoke()
        }

        private fun handleRemindLaterClick(banner: MyBooksBannerView, view: View) {
            banner.remindLatterClickListener?.invoke()
        }
    }

    private val regularContainer: View
    private val compactContainer: View

    private val primaryButton: Button
    private val messageText: TextView
    private val remindLaterText: TextView
    private val secondaryButton: Button

    /**
     * Shared by the primary and the secondary button, so the listener cannot tell which one fired.
     */
    var myBooksBannerClickListener: (() -> Unit)? = null
    var remindLatterClickListener: (() -> Unit)? = null

    /**
     * AddEmail's partner picks the colours through getPartnerStyle, while setBannerType never
     * reads AddEmailCompact's partner.
     */
    sealed class BannerType {
        object Registration : BannerType()
        object None : BannerType()
        data class AddEmail(val partner: PartnerType? = null) : BannerType()
        data class AddEmailCompact(val partner: PartnerType? = null) : BannerType()
    }

    /**
     * Inflates the layout into this view itself. The non-null casts below throw if banner,
     * banner_compact, primaryButton, message, remindLater or secondaryButton is missing from that
     * layout.
     */
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        val v = View.inflate(context, R.layout.include_my_books_banner, this)
        regularContainer = v.findViewById<View>(R.id.banner) as View
        compactContainer = v.findViewById<View>(R.id.banner_compact) as View

        primaryButton = v.findViewById<View>(R.id.primaryButton) as Button
        messageText = v.findViewById<View>(R.id.message) as TextView
        remindLaterText = v.findViewById<View>(R.id.remindLater) as TextView
        secondaryButton = v.findViewById<View>(R.id.secondaryButton) as Button

        primaryButton.setOnClickListener { handlePrimaryClick(this, it) }
        remindLaterText.setOnClickListener { handleRemindLaterClick(this, it) }
        secondaryButton.setOnClickListener { handleSecondaryClick(this, it) }
    }

    /**
     * Every text and colour argument is a resource id resolved against the context, and topMargin
     * is in dp, so 12 becomes 12.dpToPx() pixels. Setting the background here replaces the
     * transparent one a previous showCompact call left.
     */
    private fun applyStyle(
            mainText: Int,
            buttonText: Int,
            backgroundColor: Int,
            buttonColor: Int,
            textColor: Int,
            topMargin: Int
    ) {

        val textColorVal = ContextCompat.getColor(context, textColor)

        messageText.text = messageText.context.getString(mainText)
        messageText.setTextColor(textColorVal)

        primaryButton.text = primaryButton.context.getString(buttonText)
        primaryButton.backgroundTintList = ContextCompat.getColor(primaryButton.context, buttonColor).toColorStateList()

        remindLaterText.setTextColor(textColorVal)

        setBackgroundColor(ContextCompat.getColor(context, backgroundColor))
        this.setMargins(top = topMargin.dpToPx())
    }

    /**
     * Returns colour resource ids with the background first and the text second. For example,
     * YETTEL gives yettel_dark_pink behind yettel_blue_dark, and null or any unlisted partner
     * gives partner_bg_default with white.
     */
    private fun getPartnerStyle(type: PartnerType?): Pair<Int, Int> {
        return when (type) {
            PartnerType.MTN_GHANA -> R.color.mtn to R.color.white
            PartnerType.YETTEL -> R.color.yettel_dark_pink to R.color.yettel_blue_dark
            PartnerType.YETTEL_HUNGARY -> R.color.yettel_pink to R.color.white
            else -> R.color.partner_bg_default to R.color.white
        }
    }

    /**
     * Compact mode uses 16 dp side padding, 4 dp top and bottom padding, a transparent background
     * and an 8 dp top margin. It leaves the message, primary button and remind-later text as they
     * were.
     */
    private fun showCompact() {
        regularContainer.setVisibility(View.GONE)
        compactContainer.setVisibility(View.VISIBLE)

        setPadding(16.dpToPx(), 4.dpToPx(), 16.dpToPx(), 4.dpToPx())
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        secondaryButton.backgroundTintList = ContextCompat.getColor(context, R.color.partner_yellow).toColorStateList()
        this.setMargins(top = 8.dpToPx())
    }

    /**
     * Only swaps the containers and pads 16 dp on every side, leaving background and margin to the
     * applyStyle call that follows it.
     */
    private fun showFull() {
        regularContainer.setVisibility(View.VISIBLE)
        compactContainer.setVisibility(View.GONE)
        val p = 16.dpToPx()
        setPadding(p, p, p, p)
    }

    /**
     * Registration never touches remindLaterText visibility, so it keeps its layout or earlier
     * AddEmail state. None changes nothing.
     */
    fun setBannerType(bannerType: BannerType) {
        when (bannerType) {
            is BannerType.Registration -> {
                showFull()
                applyStyle(R.string.my_books_reg_message, R.string.my_books_reg_button, R.color.partner_green, R.color.partner_yellow, R.color.white, 12)
            }
            is BannerType.AddEmail -> {
                showFull()
                remindLaterText.setVisibility(View.VISIBLE)
                getPartnerStyle(bannerType.partner).let { (bg, text) ->
                    applyStyle(R.string.my_books_email_reminder_message, R.string.my_books_email_reminder_button, bg, R.color.partner_yellow, text, 12)
                }
            }
            is BannerType.AddEmailCompact -> {
                showCompact()
            }
            is BannerType.None -> doNothing()
        }
    }

}
