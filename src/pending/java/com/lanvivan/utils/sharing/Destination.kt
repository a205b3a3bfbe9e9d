package com.lanvivan.utils.sharing

import androidx.annotation.StringRes
import com.lanvivan.R

/**
 * Where a shared object goes: an app, picked by its package, or the clipboard (Copy), mail
 * (Email) or the system's chooser (More).
 */
sealed class Destination(@StringRes val titleRes: Int, val packageName: String? = null) {
    class FacebookMessenger : Destination(R.string.share_destination_messenger, "com.facebook.orca")
    class WhatsApp : Destination(R.string.share_destination_whatsapp, "com.whatsapp")
    class Viber : Destination(R.string.share_destination_viber, "com.viber.voip")
    class Telegram : Destination(R.string.share_destination_telegram, "org.telegram.messenger")
    class Vk : Destination(R.string.share_destination_vk, "com.vkontakte.android")
    class Facebook : Destination(R.string.share_destination_facebook, "com.facebook.katana")
    class Twitter : Destination(R.string.share_destination_twitter, "com.twitter.android")
    class Instagram : Destination(R.string.share_destination_instagram, "com.instagram.android")
    class Friend : Destination(R.string.share_destination_friend)
    class Copy : Destination(R.string.share_destination_copy)
    class Email : Destination(R.string.share_destination_email)
    class More : Destination(R.string.share_destination_more)
}
