/*
 * Forwards number, productId and platform to the API without changing them and wraps the
 * JsonElement it returns in a successful Retrofit Response.
 */
package com.lanvivan.data.repository

import com.google.gson.JsonElement
import retrofit2.Response

suspend fun AuthRepositoryImpl.createSubscriptionYettelHungaryResult(
    number: String,
    productId: String,
    platform: String
): Response<JsonElement> {
    return Response.success(api.createSubscriptionYettelHungary(number, productId, platform))
}
