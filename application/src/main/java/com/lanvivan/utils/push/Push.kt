/*
 * Describes one push notification as a Java-serializable value and assembles it from loose fields.
 * Callers set the Builder's id fields, title, text, context and manageable, then call build().
 * build() picks one object type from the ids that are set and copies the matching id, so the type
 * and the id always agree.
 */
package com.lanvivan.utils.push

import java.io.Serializable

data class Push(
    val title: String?,
    val text: String?,
    val context: String?,
    val objectType: ObjectType?,
    val objectId: String?,
    val isTriggered: Boolean,
) : Serializable {

    /**
     * A push counts as silent when its title is null, empty or only whitespace. The text is not
     * checked.
     */
    val isSilent: Boolean
        get() = title.isNullOrBlank()

    enum class ObjectType {
        USER,
        BOOK,
        AUDIOBOOK,
        COMICBOOK,
        QUOTE,
        POST,
        SHELF_POST,
        SHELF,
        IMPRESSION,
        LINK,
    }

    /**
     * A mutable collector. Properties can be set in any order, and each build() call reads their
     * current values.
     */
    class Builder {
        var user: String? = null
        var book: String? = null
        var audiobook: String? = null
        var comicbook: String? = null
        var quote: String? = null
        var post: String? = null
        var bookshelfPost: String? = null
        var bookshelf: String? = null
        var impression: String? = null
        var link: String? = null
        var title: String? = null
        var text: String? = null
        var manageable = false
        var context: String? = null

        /**
         * Reads the id field that belongs to whatever objectType resolves to, so the type and the
         * id come from the same field. When no id is set, the result is null.
         */
        private val objectId: String?
            get() = when (objectType) {
                ObjectType.USER -> user
                ObjectType.BOOK -> book
                ObjectType.AUDIOBOOK -> audiobook
                ObjectType.COMICBOOK -> comicbook
                ObjectType.QUOTE -> quote
                ObjectType.POST -> post
                ObjectType.SHELF_POST -> bookshelfPost
                ObjectType.SHELF -> bookshelf
                ObjectType.IMPRESSION -> impression
                ObjectType.LINK -> link
                else -> null
            }

        // The first non-empty id decides the type; a shelf post wins over everything else.
        private val objectType: ObjectType?
            get() = when {
                // isNullOrEmpty treats a whitespace-only id as set. For example, user = "u1" and
                // book = "b2" give USER with objectId "u1", and book is dropped.
                !bookshelfPost.isNullOrEmpty() -> {
                    ObjectType.SHELF_POST
                }
                !user.isNullOrEmpty() -> {
                    ObjectType.USER
                }
                !book.isNullOrEmpty() -> {
                    ObjectType.BOOK
                }
                !audiobook.isNullOrEmpty() -> {
                    ObjectType.AUDIOBOOK
                }
                !comicbook.isNullOrEmpty() -> {
                    ObjectType.COMICBOOK
                }
                !quote.isNullOrEmpty() -> {
                    ObjectType.QUOTE
                }
                !post.isNullOrEmpty() -> {
                    ObjectType.POST
                }
                !bookshelf.isNullOrEmpty() -> {
                    ObjectType.SHELF
                }
                !impression.isNullOrEmpty() -> {
                    ObjectType.IMPRESSION
                }
                !link.isNullOrEmpty() -> {
                    ObjectType.LINK
                }
                else -> {
                    null
                }
            }

        /**
         * isTriggered is the inverse of manageable, so the default manageable = false builds a
         * triggered push.
         */
        fun build(): Push = Push(
            title = title,
            text = text,
            context = context,
            objectType = objectType,
            objectId = objectId,
            isTriggered = !manageable,
        )
    }
}
