package com.lanvivan.data.remote.rest

import com.lanvivan.data.remote.results.FeatureTogglesResult
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Single

interface FeaturesRestApi {

    /** Which of the named features are on for this user. */
    @GET("api/v5/features")
    fun getFeatureToggles(@Query("names[]") names: List<String>): Single<FeatureTogglesResult>
}
