/*
 * Models a quote taken from a book, with its creator, colour, cfi string and optional serial. It
 * implements contracts for liking, commenting, sharing and reporting. Its Group wrapper pairs a
 * quote with a total count, and both types rebuild themselves through copyWithChanges.
 */
package com.lanvivan.domain.model

import java.io.Serializable
import java.util.Date

data class Quote(
        override val uuid: String,
        val content: String,
        val comment: String?,
        val createdAt: Date,
        override val isLiked: Boolean,
        override val likesCount: Int,
        override val likerAvatarUrls: List<String> = emptyList(),
        override val commentsCount: Int,
        val color: Int,
        val cfi: String,
        val isUnsynced: Boolean,
        val creator: UserProfile,
        override val book: Book,
        val serial: Book? = null,
        val isHidden: Boolean,
        val progress: Int?,
        val isEditing: Boolean = false
) : IResource, BlocknoteItem, Likable, Commentable, Shareable, Reportable, Serializable, OpenableInBook, CopyableWithChanges<Quote> {

    /**
     * A book is opened through the serial, not through book, so a quote without a serial gives
     * null here.
     */
    override val openBook: Book?
        get() = serial

    /**
     * Takes only a Book whose uuid equals the current book's and returns a copy holding that Book;
     * a Book with another uuid, or any other value, gives null.
     */
    override fun copyWithChanges(value: Any): Quote? {
        return when (value) {
            is Book -> if (book.uuid != value.uuid) {
                null
            } else {
                copy(book = value)
            }
            else -> null
        }
    }

    enum class Style {
        HIGHLIGHT, UNDERLINE
    }

    data class Group(val quote: Quote, val totalCount: Int) : CopyableWithChanges<Group> {

        val item get() = quote

        /**
         * A Quote with the same uuid replaces the wrapped quote. Any other value goes to
         * Quote.copyWithChanges, so a matching Book updates the nested quote's book and a mismatch
         * gives null.
         */
        override fun copyWithChanges(value: Any): Group? = when (value) {
            is Quote -> if (quote.uuid == value.uuid) copy(quote = value) else null
            else -> quote.copyWithChanges(value)?.let { copy(quote = it) }
        }
    }
}
