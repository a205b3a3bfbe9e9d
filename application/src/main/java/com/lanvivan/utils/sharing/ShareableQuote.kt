/*
 * Describes how a quote is shared: the link is built from the creator's login and the quote's
 * uuid. Each destination then gets its own image URL and message text through getImageUrl and
 * getText.
 */
package com.lanvivan.utils.sharing

import android.content.Context
import com.lanvivan.R
import com.lanvivan.app.Lanvivan
import com.lanvivan.domain.model.Quote
import com.lanvivan.utils.BookUtils
import kotlin.Pair

class ShareableQuote(private val quote: Quote) :
    ShareableObject(quote.uuid, "https://reading.example/${quote.creator.login}/quotes/${quote.uuid}") {

    override val shareAsImage: Boolean = true

    /**
     * Built once when the object is constructed, so the pairs and their order stay fixed for its
     * lifetime.
     */
    override val shareDestinationsWithLinks: List<Pair<Destination, String>> = listOf(
        Destination.WhatsApp() to link(Destination.WhatsApp()),
        Destination.Viber() to link(Destination.Viber()),
        Destination.Telegram() to link(Destination.Telegram()),
        Destination.Instagram() to link(Destination.Instagram()),
        Destination.Copy() to link(Destination.Copy()),
        Destination.Email() to link(Destination.Email()),
        Destination.More() to link(Destination.More())
    )

    override val analyticsContext: String = "quote"

    override fun getImageUrl(destination: Destination): String? {
        // Instagram gets a canvas-rendered image. Every other destination gets share_image.png
        // under the app's configured base URL.
        return when (destination) {
            is Destination.Instagram -> "https://canvas.reading.example/quotes/$uuid?mode=instagram"
            else -> Lanvivan.appConfig.baseUrl + "a/4/m/$uuid/share_image.png?mode=default"
        }
    }

    override fun getText(context: Context, destination: Destination, link: String): String {
        return when (destination) {
            is Destination.Telegram, is Destination.WhatsApp, is Destination.Viber -> {
                context.getString(R.string.share_quote_messengers_text, quote.content, quote.book.title, BookUtils.getAuthorsString(quote.book.authors), link)
            }
            is Destination.Email -> {
                // The email format takes the authors before the title, the reverse of the
                // messenger format, so the arguments must match each string's positions.
                // Instagram, Copy and More get only the bare link.
                context.getString(R.string.share_quote_email_text, quote.content, BookUtils.getAuthorsString(quote.book.authors), quote.book.title, link)
            }
            else -> link
        }
    }

}
