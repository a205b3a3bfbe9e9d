/*
 * Builds the text for sharing a referral invite. The link is the join URL for the given login.
 * getText picks a string resource for each destination and fills it with the tracked URL from
 * getFullLink. getFullLink takes its utm_source value from getReferralUtmFor.
 */
package com.lanvivan.utils.sharing

import android.content.Context
import com.lanvivan.R

class SharableReferralLink(userLogin: String) : SharableObject(userLogin, "https://lanvivan.com/join/$userLogin") {
    override val analyticsContext: String = "referral"

    /**
     * Destinations with no case here, such as Copy, get the tracked URL alone, with no surrounding
     * text.
     */
    override fun getText(context: Context, destination: Destination): String {
        return when (destination) {
            is Destination.FacebookMessenger,
            is Destination.Telegram,
            is Destination.WhatsApp,
            is Destination.Viber -> context.getString(R.string.referral_link_sharing_messengers, getFullLink(destination))

            is Destination.Email -> context.getString(R.string.referral_link_sharing_email, getFullLink(destination))

            is Destination.Facebook,
            is Destination.Vk -> context.getString(R.string.referral_link_sharing_fb_vk, getFullLink(destination))

            is Destination.Twitter -> context.getString(R.string.referral_link_sharing_twitter, getFullLink(destination))

            else -> getFullLink(destination)
        }
    }

    private fun getFullLink(destination: Destination) = "$link?utm_campaign=referral_invite&utm_medium=app&utm_source=${getReferralUtmFor(destination)}"

    /**
     * Email maps to referral_invite_email rather than email. Unmatched destinations leave
     * utm_source with no value.
     */
    private fun getReferralUtmFor(destination: Destination) = when (destination) {
        is Destination.Facebook -> "facebook"
        is Destination.Twitter -> "twitter"
        is Destination.Vk -> "vkontakte"
        is Destination.Copy -> "direct_link"
        is Destination.FacebookMessenger -> "facebook_messenger"
        is Destination.Telegram -> "telegram"
        is Destination.WhatsApp -> "whatsapp"
        is Destination.Viber -> "viber"
        is Destination.Email -> "referral_invite_email"
        else -> ""
    }
}
