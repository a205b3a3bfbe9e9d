/*
 * Shares a user profile keyed by the id, linking to the login's recent page. The lang parameter is
 * the default locale's country code, lowercased once at construction.
 */
package com.lanvivan.utils.sharing

import android.content.Context
import com.lanvivan.R
import java.util.Locale

class SharableUser(userLogin: String, userId: Long) : SharableObject(userId.toString(), "https://lanvivan.com/$userLogin/recent?lang=" + Locale.getDefault().country.toLowerCase()) {
    override fun getText(context: Context, destination: Destination): String = when (destination) {
        is Destination.Vk,
        is Destination.Twitter -> context.getString(R.string.user_sharing_vk_twitter, link)

        is Destination.Email -> context.getString(R.string.user_sharing_email, link)

        else -> link
    }

    override val analyticsContext: String = "user"
}
