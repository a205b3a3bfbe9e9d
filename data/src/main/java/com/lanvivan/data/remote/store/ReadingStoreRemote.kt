/*
 * Sends a batch of readings to the server in a single request. It reports only completion and
 * drops the response once it passes filterUnsuccessfulResult.
 */
package com.lanvivan.data.remote.store

import com.lanvivan.data.remote.model.ReadingModel
import com.lanvivan.data.remote.rest.BookRestApi
import com.lanvivan.data.utils.filterUnsuccessfulResult
import rx.Completable

class ReadingStoreRemote(private val restApi: BookRestApi) {
    fun saveReadings(models: List<ReadingModel>): Completable {
        return restApi.saveReadings(ReadingModel.Request.create(models))
            .doOnSuccess(::filterUnsuccessfulResult).toCompletable()

    }
}
