/*
 * Turns an Api4 auth response into an EntranceResult. toEntranceResult receives !checkExisting, so
 * checkExisting true yields false and false yields true.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.mapper.toEntranceResult
import com.lanvivan.data.remote.results.AuthResult
import com.lanvivan.domain.model.auth.EntranceResult

internal class AuthByCodeMapper(private val checkExisting: Boolean) : Function1<AuthResult.Api4, EntranceResult> {
  override fun invoke(api: AuthResult.Api4): EntranceResult = api.toEntranceResult(!checkExisting)
}
