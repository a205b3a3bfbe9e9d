/*
 * Pulls sync data and sync state from the server. Both sync calls read the raw response body as a
 * string, parse it with Mapper into params.resultClass, then apply
 * params.mapResultToSyncableModelFunc. Params therefore picks both the resource and how its result
 * becomes SyncableModel items.
 */
package com.lanvivan.data.remote.store

import com.lanvivan.data.mapper.Mapper
import com.lanvivan.data.remote.model.SyncStateModel
import com.lanvivan.data.remote.model.SyncableModel
import com.lanvivan.data.remote.rest.SyncRestApi
import com.lanvivan.data.utils.filterUnsuccessfulResult
import rx.Single

class SyncRemoteStore(private val api: SyncRestApi) {

    /**
     * A missing body or a null parse result gives an empty list, not an error. Unlike syncState,
     * no filterUnsuccessfulResult step runs.
     */
    fun <T : Any> fullSync(changesCount: Long, params: Params<T, out List<SyncableModel>>): Single<List<SyncableModel>> {
        return api.fullSync(params.resourceName, changesCount)
                .map({ it.body()?.string()?.let { Mapper.instance.fromJson(it, params.resultClass) } })
                .map { it?.let { params.mapResultToSyncableModelFunc(it) } ?: emptyList() }
    }

    fun <T : Any> incrementalSync(changesCount: Long, params: Params<T, out List<SyncableModel>>): Single<List<SyncableModel>> {
        return api.incrementalSync(params.resourceName, changesCount)
                .map { it.body()?.string()?.let { Mapper.instance.fromJson(it, params.resultClass) } }
                .map { it?.let { params.mapResultToSyncableModelFunc(it) } ?: emptyList() }
    }

    fun syncState(): Single<SyncStateModel> = api.getSyncState()
            .doOnSuccess(::filterUnsuccessfulResult)
            .map { it.syncState }
}
