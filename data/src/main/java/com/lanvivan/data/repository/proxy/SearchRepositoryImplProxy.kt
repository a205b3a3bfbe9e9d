/*
 * Exposes the Room-backed search repository through the domain SearchRepository interface by
 * forwarding each query and converting the RxJava 2 results to RxJava 1 with asV1. Paged searches
 * pass query, page and perPage straight through, so any validation or clamping of them happens in
 * the wrapped repository, not here.
 */
package com.lanvivan.data.repository.proxy

import com.lanvivan.common.rx.interop.asV1
import com.lanvivan.domain.repository.SearchRepository
import com.lanvivan.domain.room.repository.SearchRepository as RoomSearchRepository
import rx.Single

class SearchRepositoryImplProxy(
    private val searchRepository: RoomSearchRepository,
) : SearchRepository {

    /**
     * Declared as Single<*>, so callers see the suggestions with an unknown element type and must
     * cast them to use them.
     */
    override fun getSuggestions(): Single<*> = searchRepository.getSuggestions().asV1()

    override fun popularSearchQueries(locale: String, page: Int) =
        searchRepository.popularSearchQueries(locale, page).asV1()

    /**
     * The domain name popularTopics maps onto searchTopicsContent of the wrapped repository,
     * called with no arguments.
     */
    override fun popularTopics() =
        searchRepository.searchTopicsContent().asV1()

    override fun search(query: String) =
        searchRepository.search(query).asV1()

    override fun searchAudiobooks(query: String, page: Int, perPage: Int) =
        searchRepository.searchAudiobooks(query, page, perPage).asV1()

    override fun searchAuthors(query: String, page: Int, perPage: Int) =
        searchRepository.searchAuthors(query, page, perPage).asV1()

    override fun searchBooks(query: String, page: Int, perPage: Int) =
        searchRepository.searchBooks(query, page, perPage).asV1()

    override fun searchBookshelves(query: String, page: Int, perPage: Int) =
        searchRepository.searchBookshelves(query, page, perPage).asV1()

    override fun searchComicbooks(query: String, page: Int, perPage: Int) =
        searchRepository.searchComicbooks(query, page, perPage).asV1()

    override fun searchSeries(query: String, page: Int, perPage: Int) =
        searchRepository.searchSeries(query, page, perPage).asV1()

    override fun searchUsers(query: String, page: Int, perPage: Int) =
        searchRepository.searchUsers(query, page, perPage).asV1()
}
