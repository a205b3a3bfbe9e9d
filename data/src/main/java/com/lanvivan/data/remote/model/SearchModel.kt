/*
 * Holds one search result set: an optional best match and one result group for each of seven
 * categories. Each group pairs a list of results with paging metadata through the sealed Item
 * base, whose subclasses only fix the element type. The best match keeps its object as raw Gson
 * JSON, described only by string fields.
 */
package com.lanvivan.data.remote.model

import com.google.gson.JsonElement

data class SearchModel(
    val bestMatch: BestMatch?,
    val audiobooks: Item.AudiobooksItem,
    val authors: Item.AuthorsItem,
    val books: Item.BooksItem,
    val bookshelves: Item.BookshelvesItem,
    val comicbooks: Item.ComicbooksItem,
    val series: Item.SeriesItem,
    val users: Item.UsersItem
) {
    /**
     * mainObject and spare.objects stay untyped JsonElement values, so the type strings next to
     * them are the only hint for how to read them.
     */
    data class BestMatch(
        val mainObject: JsonElement,
        val mainObjectType: String,
        val mainObjectState: String,
        val spare: Spare?
    ) {
        data class Spare(
            val objects: JsonElement,
            val type: String,
            val meta: Meta
        )

        /**
         * Unlike Item.Meta, this has no query or matchesUserLang field.
         */
        data class Meta(
            val total: Int,
            val page: Int,
            val perPage: Int,
            val url: String
        )
    }

    /**
     * The subclasses are plain classes, not data classes, so two groups are equal only when they
     * are the same instance, even if their objects and meta match.
     */
    sealed class Item<T>(
        val objects: List<T>,
        val meta: Meta
    ) {
        data class Meta(
            val total: Int,
            val page: Int,
            val perPage: Int,
            val query: String,
            val url: String,
            val matchesUserLang: Boolean
        )

        class BooksItem(
            objects: List<BookModel>,
            meta: Meta
        ) : Item<BookModel>(objects, meta)

        class AudiobooksItem(
            objects: List<AudiobookModel>,
            meta: Meta
        ) : Item<AudiobookModel>(objects, meta)

        class ComicbooksItem(
            objects: List<ComicbookModel>,
            meta: Meta
        ) : Item<ComicbookModel>(objects, meta)

        class UsersItem(
            objects: List<UserProfileModel>,
            meta: Meta
        ) : Item<UserProfileModel>(objects, meta)

        class AuthorsItem(
            objects: List<AuthorModel>,
            meta: Meta
        ) : Item<AuthorModel>(objects, meta)

        class SeriesItem(
            objects: List<SeriesModel>,
            meta: Meta
        ) : Item<SeriesModel>(objects, meta)

        class BookshelvesItem(
            objects: List<BookshelfModel>,
            meta: Meta
        ) : Item<BookshelfModel>(objects, meta)
    }
}
