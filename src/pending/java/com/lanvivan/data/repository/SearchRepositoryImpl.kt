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
import com.lanvivan.domain.room.repository.SearchRepository

/**
 * This class holds no cache, so every call goes to the remote store. Each result is turned into a
 * Single with toSingleV2 before any mapping runs.
 */
class SearchRepositoryImpl (
    private val remoteStore: SearchStoreRemote
) : SearchRepository {

    override fun getSuggestions() = remoteStore.getTrending().toSingleV2()

    /**
     * Each item of the response is mapped to its domain form in turn, so an empty page yields an
     * empty list rather than an error.
     */
    override fun popularSearchQueries(
        locale: String,
        page: Int
    ) = remoteStore.getPopularSearchQueries(locale, page)
        .toSingleV2()
        .map { response -> response.map { it.toDomain() } }

    /**
     * If the remote call fails, the subscriber gets a Single error and the mapper is never called.
     */
    override fun search(query: String) =
        remoteStore.search(query)
            .toSingleV2()
            .map(::mapSearchResult)

    override fun searchAudiobooks(
        query: String,
        page: Int,
        perPage: Int
    ) = remoteStore.searchByQuery(query, page)
        .toSingleV2()
        .map(::mapAudiobooksItem)

    override fun searchAuthors(
        query: String,
        page: Int,
        perPage: Int
    ) = remoteStore.searchByTitle(query, page)
        .toSingleV2()
        .map(::mapAuthorsItem)

    override fun searchBooks(
        query: String,
        page: Int,
        perPage: Int
    ) = remoteStore.searchByAuthor(query, page)
        .toSingleV2()
        .map(::mapBooksItem)

    override fun searchBookshelves(
        query: String,
        page: Int,
        perPage: Int
    ) = remoteStore.searchByCollection(query, page)
        .toSingleV2()
        .map(::mapBookshelvesItem)

    override fun searchComicbooks(
        query: String,
        page: Int,
        perPage: Int
    ) = remoteStore.searchByNarrator(query, page)
        .toSingleV2()
        .map(::mapComicbooksItem)

    override fun searchSeries(
        query: String,
        page: Int,
        perPage: Int
    ) = remoteStore.searchBySeries(query, page)
        .toSingleV2()
        .map(::mapSeriesItem)

    override fun searchUsers(
        query: String,
        page: Int,
        perPage: Int
    ) = remoteStore.searchByIsbn(query, page)
        .toSingleV2()
        .map(::mapUsersItem)

    override fun searchTopicsContent() = remoteStore.getTrendingFirstPage()
        .toSingleV2()
        .map(::getTopicItems)
}
