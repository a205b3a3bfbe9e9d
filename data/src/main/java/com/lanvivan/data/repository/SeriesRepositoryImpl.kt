/*
 * Adapts a remote series store plus the search and author repositories to the domain
 * SeriesRepository, turning network models into domain types. Remote calls pass through the
 * toSingleV2 and toCompletableV2 interop before mapping. List responses are converted element by
 * element with mapNotNullSafely, so one malformed element is dropped rather than failing the whole
 * page. getSeriesList picks a data source by list kind and checks the parameters that kind needs
 * before building any request.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.logger.Logger
import com.lanvivan.common.rx.interop.toCompletableV2
import com.lanvivan.common.rx.interop.toSingleV2
import com.lanvivan.data.mapper.toPostsOrderString
import com.lanvivan.data.remote.model.SeriesModel
import com.lanvivan.data.remote.model.SeriesPartModel
import com.lanvivan.data.remote.model.toDomain
import com.lanvivan.data.remote.results.VariantsResult
import com.lanvivan.data.remote.results.toDomain
import com.lanvivan.data.remote.store.SeriesStoreRemote
import com.lanvivan.domain.model.PostsOrder
import com.lanvivan.domain.model.Series
import com.lanvivan.domain.model.SeriesPart
import com.lanvivan.domain.model.Variants
import com.lanvivan.domain.room.repository.AuthorRepository
import com.lanvivan.domain.room.repository.SearchRepository
import com.lanvivan.domain.room.repository.SeriesRepository
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.domain.utils.toPagedList
import io.reactivex.Completable
import io.reactivex.Single

// Maps every element, logging and skipping those whose transformation fails, then logs how many were dropped.
private inline fun <T, reified R : Any> List<T>.mapNotNullSafely(transform: (T) -> R?): List<R> {
    val list = ArrayList<R>()
    for (item in this) {
        // A transform that returns null and one that throws are both turned into null, so both are
        // skipped; only the throwing case is logged, and only when ERROR passes
        // Logger.minPriority.
        val mapped = try {
            transform(item)
        } catch (e: Throwable) {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $item", e)
            }
            null
        }
        if (mapped != null) {
            list.add(mapped)
        }
    }
    // Compares the input size with the kept count, e.g. 20 inputs with 2 null or failed gives a
    // warning that 2 were filtered.
    if (size != list.size) {
        val priority = Logger.Priority.WARNING
        if (priority >= Logger.minPriority) {
            // R::class needs a reified type parameter, which is why the function is inline.
            Logger.log(priority, "logFiltered()", "filtered ${size - list.size} elements of type ${R::class}", null)
        }
    }
    return list
}

class SeriesRepositoryImpl(
    private val remote: SeriesStoreRemote,
    private val searchRepository: SearchRepository,
    private val authorRepository: AuthorRepository
) : SeriesRepository {

    override fun getSeriesVariants(uuid: String, variantsType: String): Single<Variants> {
        return remote.getSeriesVariants(uuid, variantsType).map(VariantsResult::toDomain)
    }

    override fun followSeries(uuid: String, following: Boolean): Completable {
        return remote.updateFollowing(uuid, following).toCompletableV2()
    }

    override fun getResourceBySeriesUuid(
        uuid: String,
        from: Int,
        order: PostsOrder?,
        page: Int,
        perPage: Int
    ): Single<PagedList<SeriesPart>> {
        // The flag given to toPagedList is true only when the server returned exactly perPage raw
        // items. These are counted before filtering, so 20 returned with 3 dropped still passes
        // true with 17 items.
        return remote.getResourceBuSeriesUuid(uuid, from, order?.toPostsOrderString(), page, perPage)
            .toSingleV2()
            .map { result ->
                result
                    .mapNotNullSafely { it?.toDomain() }
                    .toPagedList(perPage == result.size)
            }
    }

    override fun getSeries(uuid: String): Single<Series> {
        return remote.getSeries(uuid).toSingleV2().map(SeriesModel::toDomain)
    }

    override fun getSeriesList(params: SeriesRepository.Params, page: Int, perPage: Int): Single<PagedList<Series>> {
        return when (params.kind) {
            SeriesRepository.ListKind.MY -> {
                // The login comes from the current profile in ProfileInfoManager, so this kind
                // reads nothing from params.
                remote
                    .getUserSeries(ProfileInfoManager.instance.getProfile().login, page, perPage)
                    .toSingleV2()
                    .map { result ->
                        result
                            .mapNotNullSafely(SeriesModel::toDomain)
                            .toPagedList(perPage == result.size)
                    }
            }

            SeriesRepository.ListKind.USER -> {
                val login = params.login
                // require throws IllegalArgumentException as soon as getSeriesList is called,
                // before any Single exists. The caller gets the failure directly, not through
                // onError.
                require(!login.isNullOrEmpty())
                remote
                    .getUserSeries(login, page, perPage)
                    .toSingleV2()
                    .map { result ->
                        result
                            .mapNotNullSafely(SeriesModel::toDomain)
                            .toPagedList(perPage == result.size)
                    }
            }

            SeriesRepository.ListKind.SEARCH -> {
                val searchQuery = params.searchQuery
                // Unlike the USER branch, this message names the kind so the missing field is
                // clear.
                require(!searchQuery.isNullOrEmpty()) { "Missing searchQuery for kind ${params.kind}" }
                searchRepository
                    .searchSeries(searchQuery, page, perPage)
                    .map { it.toPagedList(it.size == perPage) }
            }

            SeriesRepository.ListKind.AUTHOR -> {
                val authorUuid = params.authorUuid
                val role = params.role
                // Both authorUuid and role must be present. A missing role fails the same require
                // as an empty uuid.
                require(!authorUuid.isNullOrEmpty() && role != null) { "Missing authorUuid or role for kind ${params.kind}" }
                // perPage is not passed here, so page size and the paged flag are decided by
                // authorRepository.
                authorRepository.getAuthorSeries(authorUuid, role, page)
            }

            SeriesRepository.ListKind.SECTION -> {
                val url = params.url
                require(!url.isNullOrEmpty()) { "Missing url for kind ${params.kind}" }
                // Uses the url overload of remote.getSeries, not the uuid one used by
                // getSeries(uuid).
                remote.getSeries(url, page, perPage)
                    .toSingleV2()
                    .map { result ->
                        result
                            .mapNotNullSafely { it?.toDomain() }
                            .toPagedList(perPage == result.size)
                    }
            }
        }
    }

    override fun receivePushes(uuid: String, enable: Boolean): Completable {
        return remote.updateNotifications(uuid, enable).toCompletableV2()
    }
}
