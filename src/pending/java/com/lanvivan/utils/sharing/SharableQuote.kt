/*
 * Shares a quote. Its link path is built from quote.e() and quote.m().e(). The quote has its own
 * destination list and turns on image sharing. getText fills a string resource for each
 * destination with values from quote and quote.b(), plus the link. getImageUrl gives the image
 * address.
 */
package com.lanvivan.utils.sharing

import android.content.Context
import com.lanvivan.R
import com.lanvivan.app.Lanvivan
import com.lanvivan.domain.model.Quote
import com.lanvivan.utils.BookUtils
import kotlin.math.min

class SharableQuote(private val quote: Quote) : SharableObject(quote.e(), "https://lanvivan.com/${quote.m().e()}/quotes/${quote.e()}") {

    /**
     * Lists the eleven destinations offered for quotes, in this order. Instagram is included, and
     * getImageUrl has a separate Instagram mode.
     */
    override val shareDestinations: List<Destination> = listOf(
        Destination.FacebookMessenger(),
        Destination.WhatsApp(),
        Destination.Viber(),
        Destination.Telegram(),
        Destination.Vk(),
        Destination.Facebook(),
        Destination.Twitter(),
        Destination.Instagram(),
        Destination.Copy(),
        Destination.Email(),
        Destination.More()
    )

    override val analyticsContext: String = "quote"

    override val shareAsImage: Boolean = true

    /**
     * Twitter takes at most the first 40 characters of quote.g(), so a 100-character value is cut
     * to 40 and a 25-character one is kept whole. The messenger and email resources take the same
     * values in different orders, so each format string must match its own argument order.
     */
    override fun getText(context: Context, destination: Destination): String = when (destination) {
        is Destination.Vk -> context.getString(R.string.quote_sharing_vk, link)

        is Destination.Twitter -> context.getString(
            R.string.quote_sharing_twitter,
            quote.g().substring(0, min(quote.g().length, 40)),
            link
        )

        is Destination.FacebookMessenger,
        is Destination.Telegram,
        is Destination.WhatsApp,
        is Destination.Viber -> context.getString(
            R.string.quote_sharing_messengers,
            quote.g(),
            quote.b().f(),
            BookUtils.getAuthorsString(quote.b().j()),
            link
        )

        is Destination.Email -> context.getString(
            R.string.quote_sharing_email,
            quote.g(),
            BookUtils.getAuthorsString(quote.b().j()),
            quote.b().f(),
            link
        )

        else -> link
    }

    /**
     * Both branches put uuid in the path. The Instagram branch uses the fixed canvas host with
     * mode=instagram, and the other uses mode=default.
     */
    fun getImageUrl(isForInstagram: Boolean) = if (isForInstagram) {
        "https://canvas.lanvivan.com/quotes/$uuid?mode=instagram"
    } else {
        // The base from Lanvivan.b_4.c() is joined with no separator added.
        Lanvivan.b_4.c() + "a/4/m/$uuid/share_image.png?mode=default"
    }
}
