package com.lanvivan.data.repository

import com.google.gson.JsonElement
import retrofit2.Response

/**
 * Returns the raw Response, so the caller checks the status instead of catching an exception.
 */
internal suspend fun AuthRepositoryImpl.sendCodeByuPhoneNumberResult(phone: String): Response<JsonElement> = api.sendCodeByPhoneNumber(phone)
