package com.lanvivan.data.repository

import com.lanvivan.domain.model.auth.GhanaPhoneModel
import retrofit2.Response

suspend fun AuthRepositoryImpl.phoneNumberForGhanaClientsResult(): Response<GhanaPhoneModel> {
    // The address is the API's own path; callers cannot choose another endpoint for this request.
    return Response.success(api.phoneNumberForGhanaClients())
}
