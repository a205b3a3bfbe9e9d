/*
 * Holds one feed entry: its type, header, optional top header, resource count and independently
 * nullable slots for banner, book, bookshelf, impression, post and quote. copyWithChanges takes an
 * updated model and returns a copy of the story with the matching slot replaced. It returns null
 * when nothing in the story matches that value. Header.STUB is a ready-made placeholder header.
 */
package com.lanvivan.domain.model

import java.io.Serializable
import java.util.Date

data class FeedStory(
    val uuid: String,
    val feedType: FeedType,
    val header: Header,
    val topHeader: Header?,
    val resourcesCount: Int,
    val banner: Banner?,
    val book: Book?,
    val bookshelf: Bookshelf?,
    val impression: Impression?,
    val post: Post?,
    val quote: Quote?,
) : Serializable, CopyableWithChanges<FeedStory> {

    /**
     * Bookshelf, Impression, Post and Quote each match only their own slot by uuid. An IBook goes
     * to the first non-null of impression, post and quote, and that slot's result is final even
     * when null. The book slot is replaced directly only when all three are null.
     */
    override fun copyWithChanges(value: Any): FeedStory? {
        when (value) {
            is Bookshelf -> return takeIf { bookshelf?.uuid == value.uuid }?.copy(bookshelf = value)
            is Impression -> return takeIf { impression?.uuid == value.uuid }?.copy(impression = value)
            is Post -> return takeIf { post?.uuid == value.uuid }?.copy(post = value)
            is Quote -> return takeIf { quote?.uuid == value.uuid }?.copy(quote = value)
            is IBook -> {
                return when {
                    impression != null -> impression.copyWithChanges(value)?.let { copy(impression = it) }
                    post != null -> post.copyWithChanges(value)?.let { copy(post = it) }
                    quote != null -> quote.copyWithChanges(value)?.let { copy(quote = it) }
                    // The runtime class must match the current book's, so a Book of another
                    // subclass with an equal uuid gives null.
                    value is Book && book?.uuid == value.uuid && book.javaClass == value.javaClass -> {
                        copy(book = value)
                    }
                    else -> null
                }
            }
            else -> return null
        }
    }

    enum class FeedType {
        PERSONAL,
        COMMUNITY,
        AUTHOR
    }

    data class Header(
        val type: Type,
        val createdAt: Date,
        val image: Image?,
        val author: String? = null,
        val primaryDeeplink: String,
        val content: List<ContentElement>,
        val additionalType: String? = null
    ) : Serializable {
        data class ContentElement(
            val text: String,
            val deeplink: String?
        ) : Serializable

        enum class Type {
            USER, BOOKSHELF, AUTHOR, STUB
        }

        companion object {
            /**
             * Shared placeholder with type STUB, createdAt at epoch zero, an empty deeplink and no
             * content elements.
             */
            val STUB = Header(
                type = Type.STUB,
                createdAt = Date(0),
                image = Image(),
                author = null,
                primaryDeeplink = "",
                content = emptyList(),
                additionalType = null
            )
        }
    }
}
