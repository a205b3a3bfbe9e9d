/*
 * Sends a watch status update that uses only the model's resourceName and resourceUuid, returned
 * as an RxJava 2 Completable.
 */
package com.lanvivan.data.remote.store

import com.lanvivan.data.remote.model.WatchStatusModel
import com.lanvivan.data.remote.rest.WatchStatusRestApi
import io.reactivex.Completable

class WatchStatusStoreRemote(private val api: WatchStatusRestApi) {

    fun updateWatchStatus(model: WatchStatusModel): Completable {
        return api.updateWatchStatus(model.resourceName, model.resourceUuid)
    }
}
