/*
 * Maps a password sign-up AuthResult to an EntranceResult with toAuthEntranceResult, giving it the
 * inverse of checkExisting, so true becomes false.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.mapper.toAuthEntranceResult
import com.lanvivan.data.remote.results.AuthResult
import com.lanvivan.domain.model.auth.EntranceResult

internal class SignUpByPasswordMapper(private val checkExisting: Boolean) : Function1<AuthResult, EntranceResult> {
  override fun invoke(result: AuthResult): EntranceResult = result.toAuthEntranceResult(!checkExisting)
}
