/*
 * Updates a resource's watch status with a PUT to api/v5/<resource_name>/<uuid>/watch_status that
 * sends an empty body.
 */
package com.lanvivan.data.remote.rest

import io.reactivex.Completable
import retrofit2.http.PUT
import retrofit2.http.Path

interface WatchStatusRestApi {

    @PUT("api/v5/{resource_name}/{resource_uuid}/watch_status")
    fun updateWatchStatus(@Path("resource_name") resourceName: String, @Path("resource_uuid") resourceUuid: String): Completable
}
