/*
 * Converts an Api4 auth response into an EntranceResult, passing toEntranceResult the negation of
 * checkExisting, so constructing it with true sends false.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.mapper.toEntranceResult
import com.lanvivan.data.remote.results.AuthResult
import com.lanvivan.domain.model.auth.EntranceResult

internal class AuthByCodeGhanaCheckExistingMapper(private val checkExisting: Boolean) : Function1<AuthResult.Api4, EntranceResult> {
  override fun invoke(api: AuthResult.Api4): EntranceResult = api.toEntranceResult(!checkExisting)
}
