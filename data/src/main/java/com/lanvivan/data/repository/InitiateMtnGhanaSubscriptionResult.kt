package com.lanvivan.data.repository

import com.lanvivan.common.android.getAndroidId
import com.google.gson.JsonElement
import retrofit2.Response

/**
 * A Response: the API answers the body; it is wrapped as a successful Response, and an HTTP error status throws.
 */
internal suspend fun AuthRepositoryImpl.initiateMtnGhanaSubscriptionResult(
    phone: String,
    msisdn: String,
    isTest: Boolean
): Response<JsonElement> = Response.success(api.initiateMtnGhanaSubscription(phone, msisdn, isTest.toString()))
