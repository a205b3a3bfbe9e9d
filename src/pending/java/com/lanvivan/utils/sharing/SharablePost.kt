/*
 * Shares a bookshelf post under a link that nests the post id inside its shelf's path. The
 * messengers and Email use one resource and Twitter another, both filled with the book title,
 * authors, shelf title and link; other destinations get the link alone.
 */
package com.lanvivan.utils.sharing

import android.content.Context

import com.lanvivan.R
import com.lanvivan.domain.model.Post
import com.lanvivan.domain.utils.analytics.PostAnalytics
import com.lanvivan.utils.BookUtils

/**
 * For shelf s1 and post p9 the link ends in /bookshelves/s1/posts/p9, and the post id also serves
 * as uuid.
 */
class SharablePost(private val post: Post) :
        SharableObject(post.id, "https://reader.example/bookshelves/" + post.bookshelf.id + "/posts/" + post.id) {

    /**
     * The analytics context is computed per post by PostAnalytics rather than fixed.
     */
    override val analyticsContext: String = PostAnalytics.analyticsContext(post)

    override fun getText(context: Context,
                         destination: Destination): String {
        // With no book, authors become an empty list and the title an empty string.
        return when (destination) {
            is Destination.FacebookMessenger,
            is Destination.Telegram,
            is Destination.WhatsApp,
            is Destination.Viber,
            is Destination.Email -> context.getString(R.string.bookshelf_post_sharing_messengers, post.book?.title.orEmpty(), BookUtils.getAuthorsString(post.book?.authors
                    ?: emptyList()), post.bookshelf.title, link)
            is Destination.Twitter -> context.getString(R.string.bookshelf_post_sharing_twitter, post.book?.title.orEmpty(), BookUtils.getAuthorsString(post.book?.authors
                    ?: emptyList()), post.bookshelf.title, link)
            else -> link
        }
    }
}
