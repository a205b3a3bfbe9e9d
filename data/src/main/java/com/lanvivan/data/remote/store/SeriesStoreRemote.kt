/*
 * Wraps the series REST calls in RxJava 1 streams. Read calls run filterUnsuccessfulResult on each
 * response before unwrapping the series or parts field, so anything it throws becomes the Single's
 * error. The follow and notification calls turn a boolean into a choice between two endpoints.
 */
package com.lanvivan.data.remote.store

import com.lanvivan.data.remote.model.SeriesModel
import com.lanvivan.data.remote.model.SeriesPartModel
import com.lanvivan.data.remote.rest.SeriesRestApi
import com.lanvivan.data.utils.filterUnsuccessfulResult
import rx.Completable
import rx.Single

class SeriesStoreRemote(
        private val api: SeriesRestApi
) {
    fun getSeries(uuid: String) : Single<SeriesModel?> = api.getSeries(uuid)
            .doOnSuccess(::filterUnsuccessfulResult)
            .map { it.series }

    fun getSeries(url: String, page: Int, perPage: Int) : Single<List<SeriesModel?>> = api.getSeriesByUrl(url, page, perPage)
            .doOnSuccess(::filterUnsuccessfulResult)
            .map { it.series }

    fun getUserSeries(login: String, page: Int, perPage: Int): Single<List<SeriesModel>> =
            api.getUserSeries(login, page, perPage)
                    .doOnSuccess(::filterUnsuccessfulResult)
                    .map { it.series }

    /**
     * Returns one page of parts for a series; from and order go to the API unchanged, and order
     * may be null.
     */
    fun getResourceBuSeriesUuid(uuid: String, from: Int, order: String?, page: Int, perPage: Int) : Single<List<SeriesPartModel?>> = api.getSeriesParts(uuid, from, order, page, perPage)
            .doOnSuccess(::filterUnsuccessfulResult)
            .map { it.parts }

    /**
     * true calls followSeries and false calls unfollowSeries; nothing is stored here, so the
     * caller tracks the current state.
     */
    fun updateFollowing(uuid: String, following: Boolean): Completable =
            if (following) api.followSeries(uuid) else api.unfollowSeries(uuid)

    fun updateNotifications(uuid: String, enabled: Boolean): Completable =
            if (enabled) api.enableNotifications(uuid) else api.disableNotifications(uuid)

    /**
     * Returns the API result as is, with no filterUnsuccessfulResult step.
     */
    fun getSeriesVariants(seriesUuid: String, variantsType: String) =
            api.getSeriesVariants(seriesUuid, variantsType)
}
