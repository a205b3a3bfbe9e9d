package com.lanvivan.data.repository

import com.google.gson.JsonElement
import retrofit2.Response

/**
 * Returns a Response: the API answers the body; it is wrapped as a successful Response, and an HTTP error status throws.
 */
internal suspend fun AuthRepositoryImpl.sendCodeByuPhoneNumberResult(phone: String): Response<JsonElement> = Response.success(api.sendCodeByuPhoneNumber(phone))
