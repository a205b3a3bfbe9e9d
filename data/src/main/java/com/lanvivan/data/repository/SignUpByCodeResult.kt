/*
 * Sends phone and code to the sign-up endpoint with the same application key, client name, Android
 * ID and experiments UUID that sign-in uses.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.android.getAndroidId
import com.lanvivan.domain.model.auth.AuthResultV2
import retrofit2.Response

internal suspend fun AuthRepositoryImpl.signUpByCodeResult(phone: String, code: String): Response<AuthResultV2> =
    Response.success(api.signUpByCode(
        phone,
        code,
        applicationKey,
        "LANVIVAN-FOR-ANDROID",
        getAndroidId(context),
        prefsRepository.experimentsUuid,
    ))
