/*
 * Exposes the search and trending endpoints. getTrending, getPopularSearchQueries and search run
 * filterUnsuccessfulResult and unwrap one field of the response. The other methods pass their
 * arguments straight through and return the API streams unchanged, so their callers get the full
 * response with no result check.
 */
package com.lanvivan.data.remote.store

import com.lanvivan.data.remote.rest.SearchRestApi
import com.lanvivan.data.utils.filterUnsuccessfulResult

class SearchStoreRemote(private val restApi: SearchRestApi) {
    /**
     * Yields only the objects field of the trending response.
     */
    fun getTrending() = restApi.trending()
        .doOnSuccess(::filterUnsuccessfulResult).map { it.objects }

    /**
     * The popular queries are nested two levels down, so the map reads popularSearches.resources.
     */
    fun getPopularSearchQueries(lang: String, page: Int) = restApi.popularSearchQueries(lang, page)
        .doOnSuccess(::filterUnsuccessfulResult).map { it.popularSearches.resources }

    fun search(query: String) = restApi.search(query)
        .doOnSuccess(::filterUnsuccessfulResult).map { it.search }

    fun searchByQuery(query: String, page: Int) = restApi.searchByQuery(query, page)

    fun searchByTitle(query: String, page: Int) = restApi.searchByTitle(query, page)

    fun searchByAuthor(query: String, page: Int) = restApi.searchByAuthor(query, page)

    fun searchByCollection(query: String, page: Int) = restApi.searchByCollection(query, page)

    fun searchByNarrator(query: String, page: Int) = restApi.searchByNarrator(query, page)

    fun searchBySeries(query: String, page: Int) = restApi.searchBySeries(query, page)

    fun getTrendingFirstPage() = restApi.trendingFirstPage()

    fun searchByIsbn(query: String, page: Int) = restApi.searchByIsbn(query, page)
}
