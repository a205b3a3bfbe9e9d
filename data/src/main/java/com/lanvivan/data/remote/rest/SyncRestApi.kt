package com.lanvivan.data.remote.rest

import com.lanvivan.data.remote.results.SyncStateResult
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Single

interface SyncRestApi {

    /** All of a resource's records; the body is parsed by the caller into the resource's result. */
    @GET("api/v5/sync/{resource_name}")
    fun fullSync(@Path("resource_name") resourceName: String, @Query("changes_count") changesCount: Long): Single<Response<ResponseBody>>

    /** A resource's records changed since changesCount. */
    @GET("api/v5/sync/{resource_name}/changes")
    fun incrementalSync(@Path("resource_name") resourceName: String, @Query("changes_count") changesCount: Long): Single<Response<ResponseBody>>

    @GET("api/v5/sync/state")
    fun getSyncState(): Single<SyncStateResult>
}
