/*
 * Holds a comic book's catalog data as an immutable model in which every field has a default, so
 * an empty instance can be built. It also derives a few values from those fields: the subtitle
 * from the first author, isFree from the reader and bookshelf counts, and mbSize from byteSize.
 * The nested SeriesMeta is a deprecated Serializable holder. Gson annotations map its JSON keys
 * onto private fields, and it compares instances by all four of those fields. The custom toString
 * shows only whether an annotation exists, not its text.
 */
package com.lanvivan.domain.model

import com.lanvivan.domain.model.reader.comics.ComicCard
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.math.max

data class Comicbook(
    override val uuid: String = "",
    override val title: String = "",
    override val annotation: String? = null,
    override val language: String = "",
    override val cover: Image = Image(),
    val byteSize: Long = 0,
    override val ownerCatalogTitle: String? = "",
    override val publishers: List<Author> = listOf(),
    override val authors: List<Author> = listOf(),
    override val translators: List<Author> = listOf(),
    val illustrators: List<*> = listOf<Any>(),
    val originalYear: Int? = null,
    override val labels: List<Label> = listOf(),
    override val topics: List<Topic> = listOf(),
    override val isAvailable: Boolean = false,
    val pagesCount: Int = 0,
    val readersCount: Int = 0,
    override val impressionsCount: Int = 0,
    override val bookshelvesCount: Int = 0,
    override val card: ComicCard? = null,
    override val accessRestrictions: List<AccessRestriction> = listOf(),
    override val series: List<Series> = listOf(),
    override val showcaseNavigations: List<ShowcaseNavigation> = listOf(),
    override val isPrivateByDefault: Boolean = false,
    override val publicationYear: String? = null,
) : IBook, Shareable, ImpressionResource, DownloaderBook {

    /**
     * Fixed resource tag: every Comicbook reports COMICBOOK, whatever its data.
     */
    override val type = ResourceType.COMICBOOK
    /**
     * Computed once at construction, not on each read; it is null when the authors list is empty.
     */
    override val subtitle: String? = authors.firstOrNull()?.name

    override val isFree: Boolean
        get() = readersCount != 0 || bookshelvesCount != 0

    @Deprecated("Use SeriesIssue")
    class SeriesMeta : Serializable {
        /**
         * These lateinit fields get values only through deserialization. On an instance built any
         * other way, equals, hashCode or toString throws UninitializedPropertyAccessException on
         * the first field it reads.
         */
        @SerializedName("post_uuid")
        private lateinit var postUuid: String

        @SerializedName("title")
        private lateinit var title: String

        @SerializedName("position")
        private var position: Int = 0

        @SerializedName("uuid")
        private lateinit var uuid: String

        /**
         * Two instances are equal only if postUuid, title, position and uuid all match. hashCode
         * combines the same four fields, so equal instances hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SeriesMeta) return false

            if (postUuid != other.postUuid) return false
            if (title != other.title) return false
            if (position != other.position) return false
            if (uuid != other.uuid) return false

            return true
        }

        override fun hashCode(): Int {
            // Folds each field in with the usual multiplier of 31, in the same order as equals.
            // position is added as its raw Int value.
            var result = postUuid.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + position
            result = 31 * result + uuid.hashCode()
            return result
        }

        override fun toString(): String {
            return "SeriesMeta(postUuid=$postUuid, title=$title, position=$position, uuid=$uuid)"
        }
    }

    // Size in whole megabytes, never less than one.
    val mbSize: Long = max(1L, byteSize / 1024 / 1024)


    /**
     * Only the annotation's presence is printed. For a byteSize of 500 000, integer division gives
     * 0 megabytes, and max lifts mbSize to 1.
     */
    override fun toString(): String {
        return "Comicbook(uuid='$uuid'" +
                ", title='$title'" +
                ", annotation.exists=${annotation != null}" +
                ", language='$language'" +
                ", cover=$cover" +
                ", byteSize=$byteSize" +
                ", publisher=$publishers" +
                ", authors=$authors" +
                ", translators=$translators" +
                ", illustrators=$illustrators" +
                ", labels=$labels" +
                ", topics=$showcaseNavigations" +
                ", series=$series" +
                ", isAvailable=$isAvailable" +
                ", accessRestrictions=$accessRestrictions" +
                ", pagesCount=$pagesCount" +
                ", readersCount=$readersCount" +
                ", bookshelvesCount=$bookshelvesCount" +
                ", card=$card" +
                ", mbSize=$mbSize" +
                ")"
    }
}
