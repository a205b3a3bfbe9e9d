/*
 * Declares fetching one series, pages of series and their parts, and following a series or
 * toggling its pushes. A list is chosen by Params, whose ListKind picks the list and whose
 * nullable fields carry its filter.
 */
package com.lanvivan.domain.repository

import com.lanvivan.domain.model.AuthorWorks
import com.lanvivan.domain.model.SeriesPart
import com.lanvivan.domain.model.PostsOrder
import com.lanvivan.domain.model.Series
import com.lanvivan.domain.utils.PagedList
import rx.Completable
import rx.Single
import java.io.Serializable

interface SeriesRepository : Repository {

    fun getSeries(uuid: String): Single<Series>

    fun getSeriesList(params: Params, page: Int, perPage: Int): Single<PagedList<Series>>

    fun getResourceBySeriesUuid(
        uuid: String,
        from: Int,
        order: PostsOrder?,
        page: Int,
        perPage: Int
    ): Single<PagedList<SeriesPart>>

    fun followSeries(uuid: String, following: Boolean): Completable

    fun receivePushes(uuid: String, enable: Boolean): Completable

    data class Params(
        val kind: ListKind,
        val login: String? = null,
        val searchQuery: String? = null,
        val authorUuid: String? = null,
        val role: AuthorWorks.Role? = null,
        val url: String? = null
    ) : Serializable

    /**
     * Params is Serializable, and Java serializes enum constants by name. Renaming or removing a
     * constant here breaks reading Params that were serialized earlier; adding one does not.
     */
    enum class ListKind {
        MY, USER, SEARCH, AUTHOR, SECTION
    }
}
