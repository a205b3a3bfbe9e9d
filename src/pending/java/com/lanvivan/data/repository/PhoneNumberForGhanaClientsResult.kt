package com.lanvivan.data.repository

import com.lanvivan.domain.model.auth.GhanaPhoneModel
import retrofit2.Response

suspend fun AuthRepositoryImpl.phoneNumberForGhanaClientsResult(): Response<GhanaPhoneModel> {
    // The address is fixed here; callers cannot choose another endpoint for this request.
    return api.getPhoneNumberForGhanaClients("https://reader.example/api/v5/mtn_ghana/identity")
}
