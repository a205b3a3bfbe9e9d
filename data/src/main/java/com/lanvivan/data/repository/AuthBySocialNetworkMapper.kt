/*
 * Accepts any AuthResult, not only Api4, and converts it through toAuthEntranceResult with the
 * checkExisting flag negated, so true becomes false.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.mapper.toAuthEntranceResult
import com.lanvivan.data.remote.results.AuthResult
import com.lanvivan.domain.model.auth.EntranceResult

internal class AuthBySocialNetworkMapper(private val checkExisting: Boolean) : Function1<AuthResult, EntranceResult> {
  override fun invoke(result: AuthResult): EntranceResult = result.toAuthEntranceResult(!checkExisting)
}
