package com.lanvivan.data.repository

import com.lanvivan.domain.model.auth.CheckSubscriptionResult
import retrofit2.Response

/**
 * userId is sent unchanged; the API answers the body; it is wrapped as a successful Response, and an HTTP error status throws.
 */
suspend fun AuthRepositoryImpl.checkSubscriptionYettelHungaryResult(userId: Long): Response<CheckSubscriptionResult> {
    return Response.success(api.checkSubscriptionYettelHungary(userId))
}
