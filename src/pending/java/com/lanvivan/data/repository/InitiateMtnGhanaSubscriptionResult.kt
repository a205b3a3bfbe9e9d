package com.lanvivan.data.repository

import com.lanvivan.common.android.getAndroidId
import com.google.gson.JsonElement
import retrofit2.Response

/**
 * Raw Response: an HTTP error status reaches the caller rather than being thrown.
 */
internal suspend fun AuthRepositoryImpl.initiateMtnGhanaSubscriptionResult(
    phone: String,
    msisdn: String,
    isTest: Boolean
): Response<JsonElement> = api.initiateMtnGhanaSubscription(phone, msisdn, isTest, applicationKey, "LANVIVAN-FOR-ANDROID", getAndroidId(context))
