/*
 * Converts an Api4 response from partner password sign-in into an EntranceResult, handing
 * toEntranceResult the inverse of the checkExisting flag given at construction.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.mapper.toEntranceResult
import com.lanvivan.data.remote.results.AuthResult
import com.lanvivan.domain.model.auth.EntranceResult

internal class AuthByPasswordPartnerMapper(private val checkExisting: Boolean) : Function1<AuthResult.Api4, EntranceResult> {
  override fun invoke(api: AuthResult.Api4): EntranceResult = api.toEntranceResult(!checkExisting)
}
