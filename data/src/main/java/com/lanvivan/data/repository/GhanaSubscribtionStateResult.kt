/*
 * Sends phone unchanged to the API and wraps the returned MtnGhanaSubscriptionResult as a
 * successful Retrofit Response.
 */
package com.lanvivan.data.repository

import com.lanvivan.domain.model.auth.MtnGhanaSubscriptionResult
import retrofit2.Response

suspend fun AuthRepositoryImpl.ghanaSubscribtionStateResult(
    phone: String
): Response<MtnGhanaSubscriptionResult> {
    return Response.success(api.ghanaSubscribtionState(phone))
}
