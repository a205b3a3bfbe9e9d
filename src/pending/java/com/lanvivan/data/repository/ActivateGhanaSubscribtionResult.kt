package com.lanvivan.data.repository

import com.google.gson.JsonElement
import retrofit2.Response

/**
 * Returns the raw Retrofit Response, so HTTP error statuses arrive here unthrown; callers must
 * check isSuccessful.
 */
suspend fun AuthRepositoryImpl.activateGhanaSubscribtionResult(): Response<JsonElement> {
    return api.activateGhanaSubscribtion()
}
