/*
 * Shares an Impression under a link built from its id. getText routes Facebook, Vk and the
 * messengers to getViberText, and Twitter and Email to their own builders; everything else gets
 * the bare link. Each builder takes the impression text, prefixed with any emotion line, from the
 * companion helpers.
 */
package com.lanvivan.utils.sharing

import android.content.Context

import com.lanvivan.R
import com.lanvivan.common.nullIfEmpty
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.model.ImpressionItem
import com.lanvivan.domain.model.AudioBook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.ComicBook
import com.lanvivan.domain.model.TextBook
import com.lanvivan.utils.BookUtils

class SharableImpression(private val impression: Impression) :
        SharableObject(impression.id, "https://reader.example/impressions/" + impression.id) {
    override val analyticsContext: String = "impression"

    override fun getText(context: Context,
                         destination: Destination): String {
        return when (destination) {
            is Destination.Facebook,
            is Destination.Vk,
            is Destination.FacebookMessenger,
            is Destination.Telegram,
            is Destination.WhatsApp,
            is Destination.Viber -> getViberText(context)
            is Destination.Twitter -> getTwitterText(context)
            is Destination.Email -> getEmailText(context)
            else -> link
        }
    }

    private fun getEmailText(context: Context): String {
        val item: ImpressionItem = impression.item
        // The email links to the impression's item, not the impression: ComicBook, AudioBook and
        // TextBook reuse the link of SharableBook, SharableComicbook and SharableAudiobook, so a
        // TextBook without url throws here. Any other item type gets an empty link.
        return context.getString(R.string.impression_sharing_email, getImpressionText(impression),
                item.title,
                when (item) {
                    is ComicBook -> SharableBook(item).link
                    is AudioBook -> SharableComicbook(item).link
                    is TextBook -> SharableAudiobook(item).link
                    else -> ""
                })
    }

    private fun getTwitterText(context: Context): String {
        // Unlike email, Twitter carries the impression's own link, placed before the text.
        return context.getString(R.string.impression_sharing_twitter,
                link,
                getImpressionText(impression))
    }

    private fun getViberText(context: Context): String {
        val item = impression.item
        // Casting the item to Book for its authors throws ClassCastException for any item that is
        // not a Book.
        return context.getString(R.string.impression_sharing_messengers, item.title,
                BookUtils.getAuthorsString((item as Book).authors),
                getImpressionText(impression))
    }

    companion object {
        /**
         * Emotions are joined with the default ", " separator and one trailing newline, so
         * emotions named joy and calm give "<emoji> joy, <emoji> calm\n" before the text; with no
         * emotions only the text remains.
         */
        private fun getImpressionText(impression: Impression): String =
                getEmotions(impression) + impression.text

        // Emotions on one line, followed by a line break before the impression text
        private fun getEmotions(impression: Impression): String =
                nullIfEmpty(impression.emotions)?.joinToString(postfix = "\n") { emotion ->
                    emotion.emoji + " " + emotion.name
                } ?: ""
    }
}
