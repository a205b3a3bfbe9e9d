/*
 * Shares an AudioBook under a comicbooks link built from its id. Email and Twitter fill resources
 * with title and link, and Vk also adds the joined authors. Every other destination, the
 * messengers included, gets the bare link.
 */
package com.lanvivan.utils.sharing

import android.content.Context

import com.lanvivan.R
import com.lanvivan.domain.model.AudioBook
import com.lanvivan.utils.BookUtils

class SharableComicbook(private val comicbook: AudioBook) :
        SharableBookObject(comicbook, "https://reader.example/comicbooks/" + comicbook.id) {

    override val analyticsContext: String = "comic"

    override fun getText(context: Context,
                         destination: Destination): String {
        return when (destination) {
            is Destination.Email -> context.getString(R.string.comicbook_sharing_email, comicbook.title, link)
            is Destination.Twitter -> context.getString(R.string.comicbook_sharing_twitter, comicbook.title, link)
            is Destination.Vk -> context.getString(R.string.comicbook_sharing_vk, comicbook.title, BookUtils.getAuthorsString(comicbook.authors), link)
            else -> link
        }
    }

}
