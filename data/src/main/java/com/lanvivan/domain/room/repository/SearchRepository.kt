/*
 * Declares search over content types. There is one typed method per type, a combined search by
 * query, suggestions, topic content and popular queries. Every call returns an RxJava Single, so
 * nothing runs until it is subscribed.
 */
package com.lanvivan.domain.room.repository

import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.model.PopularSearchQuery
import com.lanvivan.domain.model.SearchResult
import com.lanvivan.domain.model.Series
import com.lanvivan.domain.model.TopicContent
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.repository.Repository
import io.reactivex.Single

/**
 * Every typed search shares query, page and perPage and returns a PagedList for one content
 * type.
 */
interface SearchRepository : Repository {

    /**
     * The return type is Single<*>, so callers do not know the element type statically and must
     * cast the value or ignore it.
     */
    fun getSuggestions(): Single<*>

    fun searchBooks(
        query: String,
        page: Int,
        perPage: Int
    ): Single<PagedList<Book>>

    fun searchComicbooks(
        query: String,
        page: Int,
        perPage: Int
    ): Single<PagedList<Comicbook>>

    fun searchAudiobooks(
        query: String,
        page: Int,
        perPage: Int
    ): Single<PagedList<Audiobook>>

    fun searchSeries(
        query: String,
        page: Int,
        perPage: Int
    ): Single<PagedList<Series>>

    fun searchAuthors(
        query: String,
        page: Int,
        perPage: Int
    ): Single<PagedList<Author>>

    fun searchBookshelves(
        query: String,
        page: Int,
        perPage: Int
    ): Single<PagedList<Bookshelf>>

    fun searchUsers(
        query: String,
        page: Int,
        perPage: Int
    ): Single<PagedList<UserProfile>>

    /**
     * Takes no query and no paging, unlike the typed searches.
     */
    fun searchTopicsContent(): Single<List<TopicContent>>

    /**
     * Returns one SearchResult for the query, with no paging parameters.
     */
    fun search(query: String): Single<SearchResult>

    /**
     * This takes a page but no perPage, and it returns a plain List, not a PagedList.
     */
    fun popularSearchQueries(
        locale: String,
        page: Int
    ): Single<List<PopularSearchQuery>>
}
