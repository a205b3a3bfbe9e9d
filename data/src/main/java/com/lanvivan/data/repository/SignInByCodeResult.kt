/*
 * Sends phone and code to the sign-in endpoint along with the application key, a fixed client
 * name, the Android ID and the experiments UUID.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.android.getAndroidId
import com.lanvivan.domain.model.auth.AuthResultV2
import retrofit2.Response

/**
 * A non-2xx status throws from the API call rather than returning an error Response.
 */
internal suspend fun AuthRepositoryImpl.signInByCodeResult(phone: String, code: String): Response<AuthResultV2> =
    Response.success(api.signInByCode(
        phone,
        code,
        applicationKey,
        "LANVIVAN-FOR-ANDROID",
        getAndroidId(context),
        prefsRepository.experimentsUuid,
    ))
