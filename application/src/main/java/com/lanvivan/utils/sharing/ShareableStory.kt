/*
 * Shares a reading story as a generated image. getImageUrl packs the story's fields and the
 * current profile login into a canvas query string. Only WhatsApp, Telegram, Instagram and More
 * are offered.
 */
package com.lanvivan.utils.sharing

import com.lanvivan.domain.model.Story
import com.lanvivan.domain.utils.ProfileInfoManager

import java.net.URLEncoder
import kotlin.Pair

class ShareableStory(private val story: Story) :
    ShareableObject(story.id, "") {

    override val analyticsContext: String = "story"

    /**
     * Form-encodes with UTF-8, so spaces become '+' and reserved characters are percent-escaped.
     */
    private fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")

    /**
     * The login is read from ProfileInfoManager each time the URL is built. Id, language, month
     * and percentile go in unencoded, and null optional fields become empty values. For example, a
     * background_color of "#FF8800" is sent as FF8800.
     */
    override fun getImageUrl(destination: Destination): String =
        "https://canvas.reading.example/new-year?" +
            "username=${encode("${ProfileInfoManager.getProfile().login}")}" +
            "&story=${story.id}" +
            "&language=${story.language}" +
            "&title_head=${encode(story.headerTitle.orEmpty())}" +
            "&title_body=${encode(story.headerSubtitle.orEmpty())}" +
            "&text_head=${encode("${story.descriptionTitle}")}" +
            "&text_body=${encode("${story.descriptionSubtitle}")}" +
            "&image_url=${encode(story.imageUrl.orEmpty())}" +
            "&month=${story.month ?: ""}" +
            "&emoji=${encode(story.emoji?.first().orEmpty())}" +
            "&top_reader_percentile=${story.topReaderPercentile ?: ""}" +
            "&background_color=${story.backgroundColor?.replace("#", "").orEmpty()}" +
            "&${System.currentTimeMillis()}" // timestamp keeps each image URL unique

    override val shareAsImage = true

    /**
     * This is a getter, so the list is rebuilt on every read, unlike ShareableQuote's list, which
     * is built once.
     */
    override val shareDestinationsWithLinks: List<Pair<Destination, String>>
        get() = listOf(
            Destination.WhatsApp() to link(Destination.WhatsApp()),
            Destination.Telegram() to link(Destination.Telegram()),
            Destination.Instagram() to link(Destination.Instagram()),
            Destination.More() to link(Destination.More())
        )
}
