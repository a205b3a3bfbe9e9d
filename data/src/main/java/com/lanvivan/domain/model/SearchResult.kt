/*
 * Models one search response as an optional best match plus seven typed result sections, each a
 * read-only list of found objects paired with paging and language metadata. Every section is an
 * ItemImpl subclass that forwards list operations to its wrapped objects and reads total, hasMore
 * and the language flag from its Meta. Any section not passed to the constructor falls back to an
 * empty list with DEFAULT_META, so callers can read every section without null checks. isEmpty
 * combines the best match and all sections to decide whether the search found anything.
 */
package com.lanvivan.domain.model

import com.lanvivan.domain.utils.PagedList
import java.io.Serializable

/**
 * Shared meta for sections that were not supplied: zero total and no further pages. It is marked
 * as matching the user's language, so isNotMatchingUserLang stays false for default sections.
 */
val DEFAULT_META: SearchResult.Item.Meta = SearchResult.ItemImpl.MetaImpl(0, 0, false, "", true)

/**
 * The sections are ItemImpl instances, which do not override equals, so the generated equals
 * compares them by identity. Two results built from equal but separate section objects are
 * therefore not equal.
 */
data class SearchResult(

    val bestMatch: SearchResult.BestMatch<*, *>? = null,

    val audiobooks: ItemImpl.Audiobooks = ItemImpl.Audiobooks(DEFAULT_META, emptyList()),
    val authors: ItemImpl.Authors = ItemImpl.Authors(DEFAULT_META, emptyList()),
    val books: ItemImpl.Books = ItemImpl.Books(DEFAULT_META, emptyList()),
    val bookshelves: ItemImpl.Bookshelves = ItemImpl.Bookshelves(DEFAULT_META, emptyList()),
    val comicbooks: ItemImpl.Comicbooks = ItemImpl.Comicbooks(DEFAULT_META, emptyList()),
    val series: ItemImpl.SeriesSearch = ItemImpl.SeriesSearch(DEFAULT_META, emptyList()),
    val users: ItemImpl.Users = ItemImpl.Users(DEFAULT_META, emptyList())

) : Serializable {
    interface Item<T> : PagedList<T> {
        val meta: Meta
        val isNotMatchingUserLang get() = !meta.isMatchingUserLang

        interface Meta : Serializable {
            val total: Int
            val hasMore: Boolean
            val query: String
            val isMatchingUserLang: Boolean
        }
    }

    // Each subclass fixes the element type. Its List behaviour comes only from the wrapped
    // objects, while paging data comes only from meta.
    sealed class ItemImpl<T>(override val meta: Item.Meta, private val objects: List<T>) : Item<T> {

        /**
         * size and count() both report the length of the wrapped list, not meta.total. For
         * example, a page of 20 hits out of 135 gives size 20 while total is 135.
         */
        override val size get() = count()
        fun count() = objects.size

        /**
         * Declared nullable, but it always returns meta.total and is never null.
         */
        val total: Int?
            get() = meta.total

        override val hasMore: Boolean
            get() = meta.hasMore

        override fun contains(element: T): Boolean = objects.contains(element)

        override fun containsAll(elements: Collection<T>) = objects.containsAll(elements)

        override fun get(index: Int) = objects[index]

        override fun indexOf(element: T): Int = objects.indexOf(element)

        override fun isEmpty(): Boolean = objects.isEmpty()

        override fun iterator(): Iterator<T> = objects.iterator()

        override fun lastIndexOf(element: T): Int = objects.lastIndexOf(element)

        override fun listIterator() = objects.listIterator()

        /**
         * Clamps the start index into 0..size instead of throwing. With 3 objects, index 5 starts
         * at the end (3) and -1 starts at the beginning (0).
         */
        override fun listIterator(index: Int) = objects.listIterator(index.coerceIn(0, objects.size))

        /**
         * Unlike listIterator, the bounds are passed through without clamping, so out-of-range
         * indices throw as the List contract requires.
         */
        override fun subList(fromIndex: Int, toIndex: Int) = objects.subList(fromIndex, toIndex)

        class MetaImpl(
            override val total: Int,
            private val page: Int,
            override val hasMore: Boolean,
            override val query: String,
            private val matchesUserLang: Boolean
        ) : Item.Meta {
            override val isMatchingUserLang: Boolean get() = matchesUserLang
        }

        class Audiobooks(meta: Item.Meta, objects: List<Audiobook>) :
            ItemImpl<Audiobook>(meta, objects)

        class Authors(meta: Item.Meta, objects: List<Author>) : ItemImpl<Author>(meta, objects)

        class Books(meta: Item.Meta, objects: List<Book>) : ItemImpl<Book>(meta, objects)

        class Bookshelves(meta: Item.Meta, objects: List<Bookshelf>) : ItemImpl<Bookshelf>(meta, objects)

        class Comicbooks(meta: Item.Meta, objects: List<Comicbook>) : ItemImpl<Comicbook>(meta, objects)

        class SeriesSearch(meta: Item.Meta, objects: List<Series>) : ItemImpl<Series>(meta, objects)

        class Users(meta: Item.Meta, objects: List<UserProfile>) : ItemImpl<UserProfile>(meta, objects)
    }

    // Holds the single most relevant hit, its state and a list of related items. totalRelated is
    // stored separately and is not derived from related.size.
    sealed class BestMatch<T, R>(
        open val data: T,
        open val state: State,
        open val related: List<R>,
        open val totalRelated: Int
    ) {
        data class AudiobookBestMatch(
            override val data: Audiobook,
            override val state: State,
            override val related: List<Audiobook>,
            override val totalRelated: Int
        ) : BestMatch<Audiobook, Audiobook>(data, state, related, totalRelated)

        /**
         * This is the only variant whose related items differ in type from data: an author's
         * related items are books.
         */
        data class AuthorBestMatch(
            override val data: Author,
            override val state: State,
            override val related: List<Book>,
            override val totalRelated: Int
        ) : BestMatch<Author, Book>(data, state, related, totalRelated)

        data class BookBestMatch(
            override val data: Book,
            override val state: State,
            override val related: List<Book>,
            override val totalRelated: Int
        ) : BestMatch<Book, Book>(data, state, related, totalRelated)

        data class ComicbookBestMatch(
            override val data: Comicbook,
            override val state: State,
            override val related: List<Comicbook>,
            override val totalRelated: Int
        ) : BestMatch<Comicbook, Comicbook>(data, state, related, totalRelated)

        data class SeriesBestMatch(
            override val data: Series,
            override val state: State,
            override val related: List<Series>,
            override val totalRelated: Int
        ) : BestMatch<Series, Series>(data, state, related, totalRelated)

        enum class State { AVAILABLE, CLOSED, BANNED }
    }

    // True only when there is no best match and every section's object list is empty. Meta totals
    // are not checked, so a section with a positive total but an empty list still counts as empty.
    fun isEmpty() = bestMatch == null
            && audiobooks.isEmpty()
            && authors.isEmpty()
            && books.isEmpty()
            && bookshelves.isEmpty()
            && comicbooks.isEmpty()
            && series.isEmpty()
            && users.isEmpty()

    fun isNotEmpty() = !isEmpty()
}
