/*
 * Shares an invite link for a user login, offers no image, and puts referral tracking parameters
 * on the link in every text.
 */
package com.lanvivan.utils.sharing

import android.content.Context
import com.lanvivan.R

class ShareableReferralLink(userLogin: String) :
    ShareableObject(userLogin, "https://reading.example/join/$userLogin") {

    override val analyticsContext: String = "referral"

    override fun getImageUrl(destination: Destination): String? = null

    override fun getText(context: Context, destination: Destination, link: String): String {
        // The link argument is ignored, and each branch builds its own tracked link for the
        // destination.
        return when (destination) {
            is Destination.Telegram, is Destination.WhatsApp, is Destination.Viber ->
                context.getString(R.string.share_referral_link_messengers_text, getFullLink(destination))
            is Destination.Email -> context.getString(R.string.share_referral_link_email_text, getFullLink(destination))
            else -> getFullLink(destination)
        }
    }

    private fun getReferralUtmFor(destination: Destination?): String {
        return when (destination) {
            is Destination.Copy -> "direct_link"
            is Destination.Telegram -> "telegram"
            is Destination.WhatsApp -> "whatsapp"
            is Destination.Viber -> "viber"
            is Destination.Email -> "referral_invite_email"
            else -> ""
        }
    }

    /**
     * For Telegram this gives
     * $link?utm_campaign=referral_invite&utm_medium=app&utm_source=telegram. Instagram, More or
     * null leave utm_source empty.
     */
    private fun getFullLink(destination: Destination?): String = "$link?utm_campaign=referral_invite&utm_medium=app&utm_source=${getReferralUtmFor(destination)}"

}
