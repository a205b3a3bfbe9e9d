/*
 * Converts a password sign-in AuthResult into an EntranceResult through toAuthEntranceResult,
 * passing !checkExisting, so a mapper built with false sends true.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.mapper.toAuthEntranceResult
import com.lanvivan.data.remote.results.AuthResult
import com.lanvivan.domain.model.auth.EntranceResult

internal class SignInByPasswordMapper(private val checkExisting: Boolean) : Function1<AuthResult, EntranceResult> {
  override fun invoke(result: AuthResult): EntranceResult = result.toAuthEntranceResult(!checkExisting)
}
