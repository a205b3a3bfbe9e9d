/*
 * Answers search requests by passing each one to the remote search store, turning the store's
 * result into the io.reactivex Single that the interface returns, and mapping the payload into
 * domain models. Apart from the injected store, the class holds no state, so its methods share
 * nothing and can be called in any order. All but one method add a mapping step after the
 * conversion.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.rx.interop.toSingleV2
import com.lanvivan.data.mapper.getTopicItems
import com.lanvivan.data.mapper.mapAudiobooksItem
import com.lanvivan.data.mapper.mapAuthorsItem
import com.lanvivan.data.mapper.mapBooksItem
import com.lanvivan.data.mapper.mapBookshelvesItem
import com.lanvivan.data.mapper.mapComicbooksItem
import com.lanvivan.data.mapper.mapSearchResult
import com.lanvivan.data.mapper.mapSeriesItem
import com.lanvivan.data.mapper.mapUsersItem
import com.lanvivan.data.remote.model.toDomain
import com.lanvivan.data.remote.store.SearchStoreRemote
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.Series
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.room.repository.SearchRepository
import com.lanvivan.domain.utils.PagedList
import io.reactivex.Single

class SearchRepositoryImpl (
    private val remoteStore: SearchStoreRemote
) : SearchRepository {

    /**
     * This is the only method with no mapping step, so callers get the trending payload in the
     * store's own type.
     */
    override fun getSuggestions() = remoteStore.getTrending().toSingleV2()

    override fun popularSearchQueries(
        locale: String,
        page: Int
    ) = remoteStore.getPopularSearchQueries(locale, page)
        .toSingleV2()
        .map { response -> response.map { it.toDomain() } }

    /**
     * If the payload is null, the non-null assertion throws inside map, and the Single reports a
     * NullPointerException instead of a value.
     */
    override fun search(query: String) =
        remoteStore.search(query)
            .toSingleV2()
            .map { it!!.mapSearchResult() }

    /**
     * Each typed search below passes only query and page to one store call and maps the returned
     * page with its own mapper into a PagedList; map runs only on success, so store errors reach
     * the subscriber unchanged.
     */
    override fun searchAudiobooks(
        query: String,
        page: Int,
        perPage: Int
    ): Single<PagedList<Audiobook>> = remoteStore.searchByQuery(query, page)
        .toSingleV2()
        .map { it.mapAudiobooksItem() }

    override fun searchAuthors(
        query: String,
        page: Int,
        perPage: Int
    ): Single<PagedList<Author>> = remoteStore.searchByTitle(query, page)
        .toSingleV2()
        .map { it.mapAuthorsItem() }

    override fun searchBooks(
        query: String,
        page: Int,
        perPage: Int
    ): Single<PagedList<Book>> = remoteStore.searchByAuthor(query, page)
        .toSingleV2()
        .map { it.mapBooksItem() }

    override fun searchBookshelves(
        query: String,
        page: Int,
        perPage: Int
    ): Single<PagedList<Bookshelf>> = remoteStore.searchByCollection(query, page)
        .toSingleV2()
        .map { it.mapBookshelvesItem() }

    override fun searchComicbooks(
        query: String,
        page: Int,
        perPage: Int
    ): Single<PagedList<Comicbook>> = remoteStore.searchByNarrator(query, page)
        .toSingleV2()
        .map { it.mapComicbooksItem() }

    override fun searchSeries(
        query: String,
        page: Int,
        perPage: Int
    ): Single<PagedList<Series>> = remoteStore.searchBySeries(query, page)
        .toSingleV2()
        .map { it.mapSeriesItem() }

    override fun searchUsers(
        query: String,
        page: Int,
        perPage: Int
    ): Single<PagedList<UserProfile>> = remoteStore.searchByIsbn(query, page)
        .toSingleV2()
        .map { it.mapUsersItem() }

    /**
     * The function reference hands the whole first-page trending response to getTopicItems, which
     * builds the topic list.
     */
    override fun searchTopicsContent() = remoteStore.getTrendingFirstPage()
        .toSingleV2()
        .map(::getTopicItems)
}
