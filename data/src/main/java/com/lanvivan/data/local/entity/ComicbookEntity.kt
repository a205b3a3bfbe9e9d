/*
 * Holds one comic book's stored metadata as mutable properties with defaults, so an instance can
 * be created empty and filled in field by field. equals and hashCode are written by hand over the
 * same full set of properties, so equal instances always hash alike. toString lists most
 * properties but reduces the annotation to a presence flag. A nested immutable SeriesMetaEntity
 * carries one series entry's post uuid, title, position and uuid.
 */
package com.lanvivan.data.local.entity

/**
 * Every property is a var, so changing one after the instance is placed in a HashSet or used as a
 * map key changes its hash and the entry can no longer be found. Nullable text fields mostly
 * default to an empty string rather than null, and equals treats null and empty as different.
 */
data class ComicbookEntity(
    override var uuid: String = "",
    var title: String = "",
    var authors: String? = "",
    var publishers: String? = "",
    var translators: String? = "",
    var illustrators: String? = "",
    var series: String? = "",
    var annotation: String? = null,
    var language: String? = "",
    var serializedCover: String = "",
    var byteSize: Long = 0,
    var labels: String = "",
    var topics: String = "",
    var isAvailable: Boolean = false,
    var subscriptionLevel: String? = null,
    var pagesCount: Int = 0,
    var readersCount: Int = 0,
    var bookshelvesCount: Int = 0,
    var comicCardUuid: String? = null,
    var fromBookshelfUuid: String? = null,
    var nextComicbookUuid: String? = null,
    var impressionsCount: Int = 0
): ImpressionResourceEntity {


    override fun toString() = "ComicbookEntity" +
            "(uuid='$uuid'" +
            ", title='$title'" +
            ", authors=$authors" +
            ", publishers=$publishers" +
            ", translators=$translators" +
            ", illustrators=$illustrators" +
            ", series=$series" +
            ", annotation.exists=${annotation != null}" +
            ", language=$language" +
            ", serializedCover='$serializedCover'" +
            ", byteSize=$byteSize" +
            ", labels='$labels'" +
            ", topics='$topics'" +
            ", isAvailable=$isAvailable" +
            ", subscriptionLevel=$subscriptionLevel" +
            ", pagesCount=$pagesCount" +
            ", readersCount=$readersCount" +
            ", bookshelvesCount=$bookshelvesCount" +
            ", comicCardUuid=$comicCardUuid" +
            ", fromBookshelfUuid=$fromBookshelfUuid" +
            ", nextComicbookUuid=$nextComicbookUuid)"

    /**
     * Compares all twenty-two properties in declaration order and returns at the first mismatch.
     * Two nullable fields are equal when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComicbookEntity) return false

        if (uuid != other.uuid) return false
        if (title != other.title) return false
        if (authors != other.authors) return false
        if (publishers != other.publishers) return false
        if (translators != other.translators) return false
        if (illustrators != other.illustrators) return false
        if (series != other.series) return false
        if (annotation != other.annotation) return false
        if (language != other.language) return false
        if (serializedCover != other.serializedCover) return false
        if (byteSize != other.byteSize) return false
        if (labels != other.labels) return false
        if (topics != other.topics) return false
        if (isAvailable != other.isAvailable) return false
        if (subscriptionLevel != other.subscriptionLevel) return false
        if (pagesCount != other.pagesCount) return false
        if (readersCount != other.readersCount) return false
        if (bookshelvesCount != other.bookshelvesCount) return false
        if (comicCardUuid != other.comicCardUuid) return false
        if (fromBookshelfUuid != other.fromBookshelfUuid) return false
        if (nextComicbookUuid != other.nextComicbookUuid) return false
        if (impressionsCount != other.impressionsCount) return false

        return true
    }

    /**
     * Folds each property into the running result with the usual multiply-by-31 step, in the same
     * order equals checks them. A null property contributes 0.
     */
    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (authors?.hashCode() ?: 0)
        result = 31 * result + (publishers?.hashCode() ?: 0)
        result = 31 * result + (translators?.hashCode() ?: 0)
        result = 31 * result + (illustrators?.hashCode() ?: 0)
        result = 31 * result + (series?.hashCode() ?: 0)
        result = 31 * result + (annotation?.hashCode() ?: 0)
        result = 31 * result + (language?.hashCode() ?: 0)
        result = 31 * result + serializedCover.hashCode()
        // Mixes the upper 32 bits of the Long into the lower ones before truncating to Int. For
        // example, byteSize 4294967301 (2^32 + 5) shifts to 1, and 4294967301 xor 1 is 4294967300,
        // which truncates to 4.
        result = 31 * result + (byteSize xor (byteSize ushr 32)).toInt()
        result = 31 * result + labels.hashCode()
        result = 31 * result + topics.hashCode()
        // A Boolean contributes 1 for true and 0 for false.
        result = 31 * result + (if (isAvailable) 1 else 0)
        result = 31 * result + (subscriptionLevel?.hashCode() ?: 0)
        result = 31 * result + pagesCount
        result = 31 * result + readersCount
        result = 31 * result + bookshelvesCount
        result = 31 * result + (comicCardUuid?.hashCode() ?: 0)
        result = 31 * result + (fromBookshelfUuid?.hashCode() ?: 0)
        result = 31 * result + (nextComicbookUuid?.hashCode() ?: 0)
        result = 31 * result + impressionsCount.hashCode()
        return result
    }

    /**
     * Declared as a data class, so equals, hashCode and toString are generated over all four
     * constructor values.
     */
    data class SeriesMetaEntity(
        val postUuid: String,
        val title: String,
        val position: Int,
        val uuid: String
    )
}
