package com.lanvivan.data.repository

import com.google.gson.JsonElement
import retrofit2.Response

/**
 * Returns a Retrofit Response: the API answers the body; it is wrapped as a successful Response, and an HTTP error status throws.
 */
suspend fun AuthRepositoryImpl.activateGhanaSubscribtionResult(): Response<JsonElement> {
    return Response.success(api.activateGhanaSubscribtion())
}
