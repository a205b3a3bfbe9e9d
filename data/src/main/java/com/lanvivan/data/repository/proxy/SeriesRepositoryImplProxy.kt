/*
 * Bridges the domain SeriesRepository to its Room-backed counterpart. For list requests, the
 * Params are rebuilt as Room Params, with the list kind mapped between the two enums. Every result
 * is converted from RxJava 2 to RxJava 1 with asV1, and the other calls forward their arguments
 * unchanged.
 */
package com.lanvivan.data.repository.proxy

import com.lanvivan.common.rx.interop.asV1
import com.lanvivan.domain.model.PostsOrder
import com.lanvivan.domain.repository.SeriesRepository
import com.lanvivan.domain.room.repository.SeriesRepository as RoomSeriesRepository
import rx.Completable
import rx.Single

class SeriesRepositoryImplProxy(
    private val seriesRepository: RoomSeriesRepository,
) : SeriesRepository {

    override fun getSeriesList(params: SeriesRepository.Params, page: Int, perPage: Int): Single<com.lanvivan.domain.utils.PagedList<com.lanvivan.domain.model.Series>> =
        seriesRepository.getSeriesList(
            params.toRoomParams(), page, perPage
        ).asV1()

    /**
     * Values are passed positionally to the Room Params constructor, so this argument order must
     * follow its parameter order. Only kind is converted; login, searchQuery, authorUuid, role and
     * url are copied as they are.
     */
    private fun SeriesRepository.Params.toRoomParams() =
        RoomSeriesRepository.Params(
            kind.toRoomListKind(), login, searchQuery, authorUuid, role, url
        )

    /**
     * The when is exhaustive without an else branch, so a new domain list kind fails to compile
     * here until it gets a Room counterpart.
     */
    private fun SeriesRepository.ListKind.toRoomListKind(): RoomSeriesRepository.ListKind {
        return when (this) {
            SeriesRepository.ListKind.MY -> RoomSeriesRepository.ListKind.MY
            SeriesRepository.ListKind.USER -> RoomSeriesRepository.ListKind.USER
            SeriesRepository.ListKind.SEARCH -> RoomSeriesRepository.ListKind.SEARCH
            SeriesRepository.ListKind.AUTHOR -> RoomSeriesRepository.ListKind.AUTHOR
            SeriesRepository.ListKind.SECTION -> RoomSeriesRepository.ListKind.SECTION
        }
    }

    override fun getSeries(uuid: String): Single<com.lanvivan.domain.model.Series> =
        seriesRepository.getSeries(uuid).asV1()

    override fun followSeries(uuid: String, following: Boolean): Completable =
        seriesRepository.followSeries(uuid, following).asV1()

    override fun receivePushes(uuid: String, enable: Boolean): Completable =
        seriesRepository.receivePushes(uuid, enable).asV1()

    override fun getResourceBySeriesUuid(
        uuid: String,
        from: Int,
        order: PostsOrder?,
        page: Int,
        perPage: Int,
    ) =
        seriesRepository.getResourceBySeriesUuid(
            uuid,
            from,
            order,
            page,
            perPage
        ).asV1()
}
