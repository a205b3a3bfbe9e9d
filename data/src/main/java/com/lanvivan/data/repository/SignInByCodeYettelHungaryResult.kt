/*
 * Sends the same arguments as signInByCodeResult to the Hungary-specific sign-in endpoint, and
 * wraps the body as a successful Response. An HTTP error status throws instead.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.android.getAndroidId
import com.lanvivan.domain.model.auth.AuthResultV2
import retrofit2.Response

internal suspend fun AuthRepositoryImpl.signInByCodeYettelHungaryResult(phone: String, code: String): Response<AuthResultV2> =
    Response.success(api.signInByCodeYettelHungary(
        phone,
        code,
        applicationKey,
        "LANVIVAN-FOR-ANDROID",
        getAndroidId(context),
        prefsRepository.experimentsUuid,
    ))
