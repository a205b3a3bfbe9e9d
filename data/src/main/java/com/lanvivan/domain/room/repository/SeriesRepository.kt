/*
 * Declares series operations: variants, single series lookup, paged lists filtered through Params,
 * paged parts of a series, and follow and push toggles. ListKind picks the list type. Results are
 * RxJava Singles or Completables.
 */
package com.lanvivan.domain.room.repository

import com.lanvivan.domain.model.AuthorWorks
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.model.SeriesPart
import com.lanvivan.domain.model.PostsOrder
import com.lanvivan.domain.model.Series
import com.lanvivan.domain.model.Variants
import com.lanvivan.domain.repository.Repository
import io.reactivex.Completable
import io.reactivex.Single
import java.io.Serializable

interface SeriesRepository : Repository {

    fun getSeriesVariants(uuid: String, variantsType: String): Single<Variants>

    fun getSeries(uuid: String): Single<Series>

    fun getSeriesList(
        params: Params,
        page: Int,
        perPage: Int
    ): Single<PagedList<Series>>

    /**
     * Implements Serializable, so each field type must be serializable too. Only kind is non-null.
     */
    data class Params(
        val kind: ListKind,
        val login: String?,
        val searchQuery: String?,
        val authorUuid: String?,
        val role: AuthorWorks.Role?,
        val url: String?
    ) : Serializable

    enum class ListKind {
        MY, USER, SEARCH, AUTHOR, SECTION
    }

    /**
     * order is nullable. from is passed alongside page and perPage.
     */
    fun getResourceBySeriesUuid(
        uuid: String,
        from: Int,
        order: PostsOrder?,
        page: Int,
        perPage: Int
    ): Single<PagedList<SeriesPart>>

    /**
     * One call covers both directions, since following true and false are each passed through the
     * same method.
     */
    fun followSeries(uuid: String, following: Boolean): Completable

    fun receivePushes(uuid: String, enable: Boolean): Completable
}
