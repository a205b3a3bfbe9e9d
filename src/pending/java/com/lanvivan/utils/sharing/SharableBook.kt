/*
 * Shares a ComicBook, choosing its link by type and offering Friend ahead of the default
 * destinations. The messengers and Email share one resource filled with title, joined authors and
 * link. Twitter drops the authors, and other destinations get the link alone.
 */
package com.lanvivan.utils.sharing

import android.content.Context

import com.lanvivan.R
import com.lanvivan.domain.model.ComicBook
import com.lanvivan.utils.BookUtils

/**
 * A type of exactly "serial" links under serials, and any other type links under books; for id 42
 * and type "serial" the link ends in /serials/42.
 */
class SharableBook(private val book: ComicBook) : SharableBookObject(book, run { if (book.type == "serial") "https://reader.example/serials/" + book.id else "https://reader.example/books/" + book.id }) {
    // Same destinations and order as the base list, with Friend prepended.
    override val shareDestinations: List<Destination> =
            listOf(Destination.Friend(),
                    Destination.FacebookMessenger(),
                    Destination.WhatsApp(),
                    Destination.Viber(),
                    Destination.Telegram(),
                    Destination.Vk(),
                    Destination.Facebook(),
                    Destination.Twitter(),
                    Destination.Copy(),
                    Destination.Email(),
                    Destination.More())
    override val analyticsContext: String = "book"

    override fun getText(context: Context,
                         destination: Destination): String {
        return when (destination) {
            is Destination.FacebookMessenger,
            is Destination.Telegram,
            is Destination.WhatsApp,
            is Destination.Viber,
            is Destination.Email -> context.getString(R.string.book_sharing,
                            book.title, BookUtils.getAuthorsString(book.authors), link)
            is Destination.Twitter -> context.getString(R.string.book_sharing_twitter, book.title, link)
            else -> link
        }
    }
}
