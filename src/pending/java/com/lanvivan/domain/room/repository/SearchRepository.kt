package com.lanvivan.domain.room.repository

import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.ListPageResult
import com.lanvivan.domain.model.PopularSearch
import com.lanvivan.domain.model.SearchResults
import com.lanvivan.domain.model.SearchSuggestions
import com.lanvivan.domain.model.Series
import com.lanvivan.domain.model.User
import com.lanvivan.domain.repository.Repository
import io.reactivex.Single

/**
 * Every typed search shares query, page and perPage and returns a ListPageResult for one content
 * type.
 */
interface SearchRepository : Repository {

    fun getSuggestions(): Single<SearchSuggestions>

    fun searchBooks(
        query: String,
        page: Int,
        perPage: Int
    ): Single<ListPageResult<Book>>

    fun searchComicbooks(
        query: String,
        page: Int,
        perPage: Int
    ): Single<ListPageResult<Comicbook>>

    fun searchAudiobooks(
        query: String,
        page: Int,
        perPage: Int
    ): Single<ListPageResult<Audiobook>>

    fun searchSeries(
        query: String,
        page: Int,
        perPage: Int
    ): Single<ListPageResult<Series>>

    fun searchAuthors(
        query: String,
        page: Int,
        perPage: Int
    ): Single<ListPageResult<Author>>

    fun searchBookshelves(
        query: String,
        page: Int,
        perPage: Int
    ): Single<ListPageResult<Bookshelf>>

    fun searchUsers(
        query: String,
        page: Int,
        perPage: Int
    ): Single<ListPageResult<User>>

    fun getSearchHistory(): Single<List<String>>

    /**
     * This combined search takes only the query, with no page or perPage.
     */
    fun search(query: String): Single<SearchResults>

    /**
     * This takes a page but no perPage, and it returns a plain List, not a ListPageResult.
     */
    fun popularSearchQueries(
        locale: String,
        page: Int
    ): Single<List<PopularSearch>>
}
