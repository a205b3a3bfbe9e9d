/*
 * Shares a series by uuid, pairing one canvas image with a message that names the series title and
 * authors.
 */
package com.lanvivan.utils.sharing

import android.content.Context
import com.lanvivan.R
import com.lanvivan.domain.model.Series
import com.lanvivan.utils.BookUtils

class ShareableSeries(private val series: Series) :
    ShareableObject(series.uuid, "https://www.reading.example/series/${series.uuid}") {

    override val analyticsContext: String = "series"

    /**
     * The destination is ignored, so every destination gets the same mode=instagram image.
     */
    override fun getImageUrl(destination: Destination): String = "https://canvas.reading.example/series/$uuid?mode=instagram"

    override fun getText(context: Context, destination: Destination, link: String): String {
        // Email uses the same messenger text, and other destinations get only the link.
        return when (destination) {
            is Destination.Telegram,
            is Destination.WhatsApp,
            is Destination.Viber,
            is Destination.Email ->
                context.getString(R.string.share_series_messengers_text, series.title, BookUtils.getAuthorsString(series.authors), link)
            else -> link
        }
    }

}
