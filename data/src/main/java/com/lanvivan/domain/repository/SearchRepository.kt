/*
 * Declares catalogue search. It offers one combined search and a paged search per content kind,
 * each taking query, page and perPage. It also gives suggestions, popular queries by locale and
 * popular topics, all as RxJava 1 Singles.
 */
package com.lanvivan.domain.repository

import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.PopularSearchQuery
import com.lanvivan.domain.model.SearchResult
import com.lanvivan.domain.model.Series
import com.lanvivan.domain.model.TopicContent
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.utils.PagedList
import rx.Single

interface SearchRepository : Repository {

    /**
     * The star projection gives the caller no element type, so the value can only be read as Any?
     * and must be cast before use.
     */
    fun getSuggestions(): Single<*>

    /**
     * Unlike the typed searches, this call takes no perPage argument.
     */
    fun popularSearchQueries(locale: String, page: Int): Single<List<PopularSearchQuery>>

    fun popularTopics(): Single<List<TopicContent>>

    fun search(query: String): Single<SearchResult>

    fun searchAudiobooks(query: String, page: Int, perPage: Int): Single<PagedList<Audiobook>>

    fun searchAuthors(query: String, page: Int, perPage: Int): Single<PagedList<Author>>

    fun searchBooks(query: String, page: Int, perPage: Int): Single<PagedList<Book>>

    fun searchBookshelves(query: String, page: Int, perPage: Int): Single<PagedList<Bookshelf>>

    fun searchComicbooks(query: String, page: Int, perPage: Int): Single<PagedList<Comicbook>>

    fun searchSeries(query: String, page: Int, perPage: Int): Single<PagedList<Series>>

    fun searchUsers(query: String, page: Int, perPage: Int): Single<PagedList<UserProfile>>
}
