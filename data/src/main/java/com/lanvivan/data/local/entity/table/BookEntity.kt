/*
 * Represents one stored book as a Room entity, keeping catalogue text, lists and counters as flat,
 * mostly nullable columns with constructor defaults. Through its two resource interfaces it
 * exposes the raw authors column as the author name. Equality and hashing walk every constructor
 * property by hand, so the two must be edited together whenever a column is added or removed. The
 * string form prints most fields but shows only whether an annotation is present.
 */
package com.lanvivan.data.local.entity.table

import androidx.room.Entity
import com.lanvivan.data.local.entity.AuthorResourceEntity
import com.lanvivan.data.local.entity.ImpressionResourceEntity

/**
 * Every property has a default, so a BookEntity can be built with no arguments. The trailing val
 * properties, from sourceType to publicationDate, are fixed after construction and change only
 * through copy. The JvmName on isAvailable makes its Java getter getIsAvailable instead of the
 * default isAvailable.
 */
@Entity
data class BookEntity(
    override var uuid: String = "",
    var title: String = "",
    var ownerCatalogTitle: String? = "",
    var publishers: String? = "",
    var authors: String? = "",
    var translators: String? = "",
    var illustrators: String? = "",
    var originalYear: Int? = null,
    var annotation: String? = null,
    var language: String? = "",
    var serializedCover: String = "",
    var labels: String = "",
    var topics: String = "",
    var externalLinks: String? = null,
    var inWishlist: Boolean? = false,
    @get:JvmName("getIsAvailable")
    var isAvailable: Boolean? = false,
    var accessRestrictions: String? = "",
    var paperPages: Int? = 0,
    var quotesCount: Int? = 0,
    var readersCount: Int? = 0,
    var impressionsCount: Int? = 0,
    var bookshelvesCount: Int? = 0,
    var variantsCount: Int? = 0,
    var libraryCardUuid: String? = null,
    var fromBookshelfUuid: String? = null,
    var series: String? = "",
    val sourceType: String? = "html",
    val serialState: String? = null,
    val episodePosition: Int? = 0,
    val episodesCount: Int? = 0,
    val parentUuid: String? = null,
    val specialOffer: String? = null,
    val publicationDate: Long? = 0
) : ImpressionResourceEntity, AuthorResourceEntity {

    /**
     * Returns the authors column exactly as stored, with no splitting or trimming. It is null when
     * authors is null and an empty string for a default-constructed entity.
     */
    override val authorName: String?
        get() = authors

    /**
     * Compares all 33 constructor properties, so two rows that share a uuid but differ in any
     * counter or text are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A data class is final, so this type check accepts only BookEntity itself, which keeps
        // equality symmetric.
        if (other !is BookEntity) return false

        // Checks run in declaration order and stop at the first mismatch, so rows with different
        // uuids fail here. Null and an empty string count as different: a row with a null
        // publishers is not equal to a default one whose publishers is "".
        if (uuid != other.uuid) return false
        if (title != other.title) return false
        if (ownerCatalogTitle != other.ownerCatalogTitle) return false
        if (publishers != other.publishers) return false
        if (authors != other.authors) return false
        if (translators != other.translators) return false
        if (illustrators != other.illustrators) return false
        if (originalYear != other.originalYear) return false
        if (annotation != other.annotation) return false
        if (language != other.language) return false
        if (serializedCover != other.serializedCover) return false
        if (labels != other.labels) return false
        if (topics != other.topics) return false
        if (externalLinks != other.externalLinks) return false
        if (inWishlist != other.inWishlist) return false
        if (isAvailable != other.isAvailable) return false
        if (accessRestrictions != other.accessRestrictions) return false
        if (paperPages != other.paperPages) return false
        if (quotesCount != other.quotesCount) return false
        if (readersCount != other.readersCount) return false
        if (impressionsCount != other.impressionsCount) return false
        if (bookshelvesCount != other.bookshelvesCount) return false
        if (variantsCount != other.variantsCount) return false
        if (libraryCardUuid != other.libraryCardUuid) return false
        if (fromBookshelfUuid != other.fromBookshelfUuid) return false
        if (series != other.series) return false
        if (sourceType != other.sourceType) return false
        if (serialState != other.serialState) return false
        if (episodePosition != other.episodePosition) return false
        if (episodesCount != other.episodesCount) return false
        if (parentUuid != other.parentUuid) return false
        if (specialOffer != other.specialOffer) return false
        if (publicationDate != other.publicationDate) return false

        return true
    }

    /**
     * Folds each property into the result with the usual multiplier of 31, letting Int arithmetic
     * overflow and wrap. A null property adds 0.
     */
    override fun hashCode(): Int {
        // For example, with uuid "" and title "" the result is 0 after both steps, because the
        // hash of an empty string is 0. A null field also adds 0, so null and "" hash alike, which
        // is allowed because equal objects still get equal hashes.
        var result = uuid.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (ownerCatalogTitle?.hashCode() ?: 0)
        result = 31 * result + (publishers?.hashCode() ?: 0)
        result = 31 * result + (authors?.hashCode() ?: 0)
        result = 31 * result + (translators?.hashCode() ?: 0)
        result = 31 * result + (illustrators?.hashCode() ?: 0)
        result = 31 * result + (originalYear?.hashCode() ?: 0)
        result = 31 * result + (annotation?.hashCode() ?: 0)
        result = 31 * result + (language?.hashCode() ?: 0)
        result = 31 * result + serializedCover.hashCode()
        result = 31 * result + labels.hashCode()
        result = 31 * result + topics.hashCode()
        result = 31 * result + (externalLinks?.hashCode() ?: 0)
        // A null Boolean adds 0, while false adds 1237 and true adds 1231, so a default inWishlist
        // of false contributes differently from null.
        result = 31 * result + (inWishlist?.hashCode() ?: 0)
        result = 31 * result + (isAvailable?.hashCode() ?: 0)
        result = 31 * result + (accessRestrictions?.hashCode() ?: 0)
        result = 31 * result + (paperPages?.hashCode() ?: 0)
        result = 31 * result + (quotesCount?.hashCode() ?: 0)
        result = 31 * result + (readersCount?.hashCode() ?: 0)
        result = 31 * result + (impressionsCount?.hashCode() ?: 0)
        result = 31 * result + (bookshelvesCount?.hashCode() ?: 0)
        result = 31 * result + (variantsCount?.hashCode() ?: 0)
        result = 31 * result + (libraryCardUuid?.hashCode() ?: 0)
        result = 31 * result + (fromBookshelfUuid?.hashCode() ?: 0)
        result = 31 * result + (series?.hashCode() ?: 0)
        result = 31 * result + (sourceType?.hashCode() ?: 0)
        result = 31 * result + (serialState?.hashCode() ?: 0)
        result = 31 * result + (episodePosition?.hashCode() ?: 0)
        result = 31 * result + (episodesCount?.hashCode() ?: 0)
        result = 31 * result + (parentUuid?.hashCode() ?: 0)
        result = 31 * result + (specialOffer?.hashCode() ?: 0)
        // A Long hashes as its value XORed with its upper 32 bits, so the default publicationDate
        // of 0 adds 0.
        result = 31 * result + (publicationDate?.hashCode() ?: 0)
        return result
    }

    /**
     * Non-null String properties are printed in quotes and nullable ones are printed bare, so a
     * null value shows as null. illustrators, originalYear, externalLinks, accessRestrictions and
     * specialOffer are left out, and the annotation text is replaced by a true or false presence
     * flag.
     */
    override fun toString(): String =
        "BookEntity(" +
                "uuid='$uuid', " +
                "title='$title', " +
                "ownerCatalogTitle=$ownerCatalogTitle, " +
                "publishers=$publishers, " +
                "authors=$authors, " +
                "translators=$translators, " +
                "annotation.exists=${annotation != null}, " +
                "language=$language, " +
                "serializedCover='$serializedCover', " +
                "labels='$labels', " +
                "topics='$topics', " +
                "inWishlist=$inWishlist, " +
                "isAvailable=$isAvailable, " +
                "paperPages=$paperPages, " +
                "quotesCount=$quotesCount, " +
                "readersCount=$readersCount, " +
                "impressionsCount=$impressionsCount, " +
                "bookshelvesCount=$bookshelvesCount, " +
                "variantsCount=$variantsCount," +
                "libraryCardUuid=$libraryCardUuid, " +
                "fromBookshelfUuid=$fromBookshelfUuid, " +
                "series=$series, " +
                "sourceType=$sourceType, " +
                "serialState=$serialState, " +
                "episodePosition=$episodePosition, " +
                "episodesCount=$episodesCount, " +
                "parentUid=$parentUuid, " +
                "publicationDate=$publicationDate" +
                ")"
}
