/*
 * Mutable book record that keeps authors, translators, labels, topics and the cover each as a
 * single string, with defaults so any property can be left out when constructing it. It supplies
 * the uuid that ImpressionResourceEntity requires. Its hand-written equals and hashCode cover all
 * nineteen properties, so two books match only when each property matches. Every property is a
 * var, so changing one while the book is a key in a hash-based set or map changes its hash and
 * leaves it unfindable there.
 */
package com.lanvivan.data.local.entity

data class BookEntity(

    override var uuid: String = "",

    var title: String = "",
    var authors: String? = "",
    var translators: String? = "",
    var annotation: String? = null,
    var language: String? = "",
    var serializedCover: String = "",

    var labels: String = "",
    var topics: String = "",

    var inWishlist: Boolean = false,
    var isAvailable: Boolean = false,
    var subscriptionLevel: String? = null,

    var paperPages: Int = 0,
    var quotesCount: Int = 0,
    var readersCount: Int = 0,
    var impressionsCount: Int = 0,
    var bookshelvesCount: Int = 0,
    var libraryCardUuid: String? = null,
    var fromBookshelfUuid: String? = null

): ImpressionResourceEntity {

    /**
     * Shows annotation only as annotation.exists true or false, so its text never reaches logs,
     * while other nullable fields print as null.
     */
    override fun toString(): String {
        return "BookEntity(uuid='$uuid', title='$title', authors=$authors, translators=$translators, annotation.exists=${annotation != null}, language=$language, serializedCover='$serializedCover', labels='$labels', topics='$topics', inWishlist=$inWishlist, isAvailable=$isAvailable, subscriptionLevel=$subscriptionLevel, paperPages=$paperPages, quotesCount=$quotesCount, readersCount=$readersCount, impressionsCount=$impressionsCount, bookshelvesCount=$bookshelvesCount, libraryCardUuid=$libraryCardUuid, fromBookshelfUuid=$fromBookshelfUuid)"
    }

    /**
     * Returns true at once for the same instance and false for any non-BookEntity value, then
     * compares fields in declaration order and stops at the first difference; == treats two nulls
     * as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookEntity) return false

        if (uuid != other.uuid) return false
        if (title != other.title) return false
        if (authors != other.authors) return false
        if (translators != other.translators) return false
        if (annotation != other.annotation) return false
        if (language != other.language) return false
        if (serializedCover != other.serializedCover) return false
        if (labels != other.labels) return false
        if (topics != other.topics) return false
        if (inWishlist != other.inWishlist) return false
        if (isAvailable != other.isAvailable) return false
        if (subscriptionLevel != other.subscriptionLevel) return false
        if (paperPages != other.paperPages) return false
        if (quotesCount != other.quotesCount) return false
        if (readersCount != other.readersCount) return false
        if (impressionsCount != other.impressionsCount) return false
        if (bookshelvesCount != other.bookshelvesCount) return false
        if (libraryCardUuid != other.libraryCardUuid) return false
        if (fromBookshelfUuid != other.fromBookshelfUuid) return false

        return true
    }

    /**
     * Folds each field into result with multiplier 31, counting null as 0 and booleans as 1 or 0,
     * and lets Int overflow wrap, so books that are equal under equals always hash alike. Example:
     * raising paperPages by 1 shifts the result by 31^6, since six more fields are folded in after
     * it.
     */
    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (authors?.hashCode() ?: 0)
        result = 31 * result + (translators?.hashCode() ?: 0)
        result = 31 * result + (annotation?.hashCode() ?: 0)
        result = 31 * result + (language?.hashCode() ?: 0)
        result = 31 * result + serializedCover.hashCode()
        result = 31 * result + labels.hashCode()
        result = 31 * result + topics.hashCode()
        result = 31 * result + (if (inWishlist) 1 else 0)
        result = 31 * result + (if (isAvailable) 1 else 0)
        result = 31 * result + (subscriptionLevel?.hashCode() ?: 0)
        result = 31 * result + paperPages
        result = 31 * result + quotesCount
        result = 31 * result + readersCount
        result = 31 * result + impressionsCount
        result = 31 * result + bookshelvesCount
        result = 31 * result + (libraryCardUuid?.hashCode() ?: 0)
        result = 31 * result + (fromBookshelfUuid?.hashCode() ?: 0)
        return result
    }
}
