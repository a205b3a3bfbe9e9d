/*
 * Shares a TextBook using its url as the link. The messengers and Email get a resource with title,
 * joined authors and link, Twitter gets one with title and link only, and other destinations get
 * the bare link.
 */
package com.lanvivan.utils.sharing

import android.content.Context

import com.lanvivan.R
import com.lanvivan.domain.model.TextBook
import com.lanvivan.utils.BookUtils

/**
 * Construction throws NullPointerException when url is null, so callers must pass a TextBook whose
 * url is set.
 */
class SharableAudiobook(private val audiobook: TextBook) :
        SharableBookObject(audiobook, audiobook.url!!) {
    override val analyticsContext: String = "audiobook"

    override fun getText(context: Context,
                         destination: Destination): String =
            when (destination) {
                is Destination.FacebookMessenger,
                is Destination.Telegram,
                is Destination.WhatsApp,
                is Destination.Viber,
                is Destination.Email -> context.getString(R.string.audiobook_sharing_messengers, audiobook.title, BookUtils.getAuthorsString(audiobook.authors), link)
                is Destination.Twitter -> context.getString(R.string.audiobook_sharing_twitter, audiobook.title, link)
                else -> link
            }

}
