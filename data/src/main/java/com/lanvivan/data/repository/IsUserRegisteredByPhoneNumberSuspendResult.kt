package com.lanvivan.data.repository

import com.lanvivan.domain.model.auth.RegisteredResultV2
import retrofit2.Response

/**
 * A Response: the API answers the body; it is wrapped as a successful Response, and an HTTP error status throws.
 */
internal suspend fun AuthRepositoryImpl.isUserRegisteredByPhoneNumberSuspendResult(phone: String): Response<RegisteredResultV2> =
    Response.success(api.isUserRegisteredByPhoneNumberSuspend(phone))
