/*
 * Builds share text for an author whose link is a web address ending in the author's uuid; Email,
 * Twitter and Vk each fill their own string resource with the name and link, and other
 * destinations get only the link.
 */
package com.lanvivan.utils.sharing

import android.content.Context

import com.lanvivan.R
import com.lanvivan.domain.model.Author

class SharableAuthor(private val author: Author) :
        SharableObject(author.uuid, "http://www.reader.example/authors/" + author.uuid) {
    override val analyticsContext: String = "author"
    override fun getText(context: Context,
                         destination: Destination): String {
        return when (destination) {
            is Destination.Email -> context.getString(R.string.author_sharing_email, author.name, link)
            is Destination.Twitter -> context.getString(R.string.author_sharing_twitter, author.name, link)
            is Destination.Vk -> context.getString(R.string.author_sharing_vk, author.name, link)
            else -> link
        }
    }

}
