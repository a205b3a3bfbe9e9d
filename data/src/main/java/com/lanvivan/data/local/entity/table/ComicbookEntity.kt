/*
 * Holds one comic book as a Room row, with a default for every column so an instance can be built
 * from partial data. The authors column is private and is read only through the authorName
 * override, and toString prints a summary of the row.
 */
package com.lanvivan.data.local.entity.table

import androidx.room.Entity
import com.lanvivan.data.local.entity.AuthorResourceEntity
import com.lanvivan.data.local.entity.ImpressionResourceEntity

/**
 * Room names the table after the class because no table name is given. fromBookshelfUuid is the
 * only var, so it is the only field that can be set after construction.
 */
@Entity
data class ComicbookEntity(
        override val uuid: String = "",
        val title: String = "",
        val ownerCatalogTitle: String? = "",
        private val authors: String? = "",
        val publishers: String? = "",
        val translators: String? = "",
        val illustrators: String? = "",
        val originalYear: Int? = null,
        val series: String? = "",
        val annotation: String? = null,
        val language: String? = "",
        val serializedCover: String = "",
        val byteSize: Long? = 0L,
        val labels: String = "",
        val topics: String = "",
        val isAvailable: Boolean? = false,
        val accessRestrictions: String? = "",
        val pagesCount: Int? = 0,
        val readersCount: Int? = 0,
        val bookshelvesCount: Int? = 0,
        val comicCardUuid: String? = null,
        var fromBookshelfUuid: String? = null,
        val impressionsCount: Int? = 0,
) : ImpressionResourceEntity, AuthorResourceEntity {

        /**
         * Exposes the private authors column under the property the author interface requires,
         * returning null whenever authors is null.
         */
        override val authorName: String?
                get() = authors

        override fun toString(): String {
                // The annotation appears only as annotation.exists=true or false, so the output
                // shows whether one is set but never its text.
                return "ComicbookEntity(uuid='$uuid', title='$title', authors=$authorName, ownerCatalogTitle=$ownerCatalogTitle, publishers=$publishers, translators=$translators, illustrators=$illustrators, originalYear=$originalYear, series=$series, annotation.exists=${annotation!= null}, language=$language, serializedCover='$serializedCover', byteSize=$byteSize, labels='$labels', topics='$topics', isAvailable=$isAvailable, pagesCount=$pagesCount, readersCount=$readersCount, bookshelvesCount=$bookshelvesCount, comicCardUuid=$comicCardUuid, fromBookshelfUuid=$fromBookshelfUuid)"
        }
}
