/*
 * Retrofit endpoints for search: trending results and popular queries, one combined search, and
 * per-kind searches. Each per-kind search hits one endpoint under api/v5/search and parses into
 * that kind's item model. Go by each method's path to know which kind it queries.
 */
package com.lanvivan.data.remote.rest

import com.lanvivan.data.remote.model.SearchModel
import com.lanvivan.data.remote.results.PopularSearchQueriesResult
import com.lanvivan.data.remote.results.SearchResult
import com.lanvivan.data.remote.results.TrendingResult
import com.lanvivan.domain.model.SearchTopicContent
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Single

interface SearchRestApi {

    @GET("api/v5/search/trending")
    fun trending(): Single<TrendingResult>

    @GET("api/v5/search/popular_queries")
    fun popularSearchQueries(@Query("language") lang: String, @Query("page") page: Int): Single<PopularSearchQueriesResult>

    @GET("api/v5/search")
    fun search(@Query("q") query: String): Single<SearchResult>

    /**
     * Queries the audiobooks endpoint, e.g. ("x", 2) gives search/audiobooks?q=x&page=2.
     */
    @GET("api/v5/search/audiobooks")
    fun searchByQuery(@Query("q") query: String, @Query("page") page: Int): Single<SearchModel.Item.AudiobooksItem>

    /**
     * Queries the authors endpoint.
     */
    @GET("api/v5/search/authors")
    fun searchByTitle(@Query("q") query: String, @Query("page") page: Int): Single<SearchModel.Item.AuthorsItem>

    /**
     * Queries the books endpoint.
     */
    @GET("api/v5/search/books")
    fun searchByAuthor(@Query("q") query: String, @Query("page") page: Int): Single<SearchModel.Item.BooksItem>

    /**
     * Queries the bookshelves endpoint.
     */
    @GET("api/v5/search/bookshelves")
    fun searchByCollection(@Query("q") query: String, @Query("page") page: Int): Single<SearchModel.Item.BookshelvesItem>

    /**
     * Queries the comicbooks endpoint.
     */
    @GET("api/v5/search/comicbooks")
    fun searchByNarrator(@Query("q") query: String, @Query("page") page: Int): Single<SearchModel.Item.ComicbooksItem>

    @GET("api/v5/search/series")
    fun searchBySeries(@Query("q") query: String, @Query("page") page: Int): Single<SearchModel.Item.SeriesItem>

    /**
     * Takes no query or page and parses the topics endpoint straight into the domain model
     * SearchTopicContent.
     */
    @GET("api/v5/search/topics")
    fun trendingFirstPage(): Single<SearchTopicContent>

    /**
     * Queries the users endpoint.
     */
    @GET("api/v5/search/users")
    fun searchByIsbn(@Query("q") query: String, @Query("page") page: Int): Single<SearchModel.Item.UsersItem>
}
