package com.lanvivan.data.repository

import com.lanvivan.domain.model.auth.RegisteredResultV2
import retrofit2.Response

/**
 * Raw Response lets callers read error statuses without catching HTTP exceptions.
 */
internal suspend fun AuthRepositoryImpl.isUserRegisteredByPhoneNumberSuspendResult(phone: String): Response<RegisteredResultV2> =
    api.isUserRegisteredByPhoneNumberSuspend(phone)
