/*
 * Models a post that may quote a book kept on a bookshelf, with like, comment and reader counters.
 * copyWithChanges takes an updated bookshelf, book or post and returns a patched copy only when it
 * refers to this post's own data, otherwise null. toString, equals and hashCode are written by
 * hand: toString reports only whether an annotation exists, while equals and hashCode cover all
 * thirteen constructor fields.
 */
package com.lanvivan.domain.model

import java.io.Serializable
import java.util.Date

/**
 * Post it's like Status or Micro-Blog in the different terms.
 */
data class Post(
    override val uuid: String,
    val annotation: String?,
    val createdAt: Date,
    override val isLiked: Boolean,
    override val likesCount: Int,
    override val likerAvatarUrls: List<String>,
    override val commentsCount: Int,
    val readersCount: Int,
    val isUnsynced: Boolean,
    /**
     * Quoted book
     */
    val book: IBook?,
    val creator: UserProfile,
    /**
     * Bookshelf to which related [book]
     */
    val bookshelf: Bookshelf,
    /**
     * Position of the book in the bookshelf
     */
    val position: Int?
) : IResource, Serializable, Likable, Commentable, Shareable, Reportable,
    CopyableWithChanges<Post> {

    /**
     * Each branch matches by uuid; a value of any other type, or with a different uuid, yields
     * null, meaning this post is unaffected.
     */
    override fun copyWithChanges(value: Any): Post? =
        when (value) {
            is Bookshelf -> {
                // A bookshelf with the same uuid replaces the bookshelf field, so the post picks
                // up its new state; any other uuid returns null.
                if (bookshelf.uuid == value.uuid) {
                    copy(bookshelf = value)
                } else null
            }
            is IBook -> {
                // Both the uuid and the runtime class must match, so a different IBook
                // implementation that shares the uuid is not swapped in.
                if (book?.uuid == value.uuid && book.javaClass == value.javaClass) {
                    copy(book = value)
                } else null
            }
            is Post -> {
                // A post with the same uuid is returned whole as the replacement rather than
                // merged into this one.
                if (uuid == value.uuid) {
                    value
                } else null
            }
            else -> null
        }

    override fun toString(): String {
        // The annotation text and likerAvatarUrls are left out of the string; only whether an
        // annotation is present is shown.
        return "Post(uuid='$uuid', annotation.exists=${annotation != null}, " +
            "createdAt=$createdAt, isLiked=$isLiked, likesCount=$likesCount, " +
            "commentsCount=$commentsCount, readersCount=$readersCount, " +
            "isUnsynced=$isUnsynced, book=$book, creator=$creator, " +
            "bookshelf=$bookshelf, position=$position)"
    }

    @Suppress("CyclomaticComplexMethod")
    override fun equals(other: Any?): Boolean {
        // Identity is checked first, then type, then each field in declaration order; the first
        // mismatch returns false.
        if (this === other) return true
        if (other !is Post) return false
        if (uuid != other.uuid) return false
        if (annotation != other.annotation) return false
        if (createdAt != other.createdAt) return false
        if (isLiked != other.isLiked) return false
        if (likesCount != other.likesCount) return false
        if (likerAvatarUrls != other.likerAvatarUrls) return false
        if (commentsCount != other.commentsCount) return false
        if (readersCount != other.readersCount) return false
        if (isUnsynced != other.isUnsynced) return false
        if (book != other.book) return false
        if (creator != other.creator) return false
        if (bookshelf != other.bookshelf) return false
        if (position != other.position) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same fields that equals compares with a factor of 31, so equal posts hash the
        // same; a null annotation, book or position adds 0.
        var result = uuid.hashCode()
        result = 31 * result + (annotation?.hashCode() ?: 0)
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + isLiked.hashCode()
        result = 31 * result + likesCount
        result = 31 * result + likerAvatarUrls.hashCode()
        result = 31 * result + commentsCount
        result = 31 * result + readersCount
        result = 31 * result + isUnsynced.hashCode()
        result = 31 * result + (book?.hashCode() ?: 0)
        result = 31 * result + creator.hashCode()
        result = 31 * result + bookshelf.hashCode()
        result = 31 * result + (position?.hashCode() ?: 0)
        return result
    }
}
