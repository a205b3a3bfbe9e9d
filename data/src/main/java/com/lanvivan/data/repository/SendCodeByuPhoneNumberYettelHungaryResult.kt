package com.lanvivan.data.repository

import com.google.gson.JsonElement
import retrofit2.Response

/**
 * Hungary-specific endpoint; otherwise mirrors sendCodeByuPhoneNumberResult, also returning a
 * Response.
 */
internal suspend fun AuthRepositoryImpl.sendCodeByuPhoneNumberYettelHungaryResult(phone: String): Response<JsonElement> = Response.success(api.sendCodeByuPhoneNumberYettelHungary(phone))
