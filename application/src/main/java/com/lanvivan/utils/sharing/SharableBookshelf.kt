/*
 * Shares a bookshelf through a link built from its uuid. The messengers and Twitter share one
 * string resource taking the shelf title and link, and Email has its own. Vk, Facebook, Copy and
 * More from the default destination list fall through to the bare link.
 */
package com.lanvivan.utils.sharing

import android.content.Context

import com.lanvivan.R
import com.lanvivan.domain.model.Bookshelf

class SharableBookshelf(private val bookshelf: Bookshelf) :
        SharableObject(bookshelf.uuid, "https://reader.example/bookshelves/" + bookshelf.uuid) {
    override val analyticsContext: String = "shelf"

    override fun getText(context: Context,
                         destination: Destination): String {
        return when(destination) {
            is Destination.FacebookMessenger,
            is Destination.Telegram,
            is Destination.WhatsApp,
            is Destination.Viber,
            is Destination.Twitter -> context.getString(R.string.bookshelf_sharing_messengers, bookshelf.title, link)
            is Destination.Email -> context.getString(R.string.bookshelf_sharing_email, bookshelf.title, link)
            else -> link
        }
    }

}
