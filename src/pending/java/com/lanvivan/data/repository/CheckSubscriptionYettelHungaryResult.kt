package com.lanvivan.data.repository

import com.lanvivan.domain.model.auth.CheckSubscriptionResult
import retrofit2.Response

/**
 * userId is sent unchanged; the raw Response leaves status handling to callers.
 */
suspend fun AuthRepositoryImpl.checkSubscriptionYettelHungaryResult(userId: Long): Response<CheckSubscriptionResult> {
    return api.checkSubscriptionYettelHungary(userId)
}
