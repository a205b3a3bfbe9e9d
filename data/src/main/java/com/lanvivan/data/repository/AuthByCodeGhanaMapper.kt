/*
 * Maps an Api4 auth response to an EntranceResult and always passes true, which matches the
 * flagged code mappers built with checkExisting false.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.mapper.toEntranceResult
import com.lanvivan.data.remote.results.AuthResult
import com.lanvivan.domain.model.auth.EntranceResult

internal object AuthByCodeGhanaMapper : Function1<AuthResult.Api4, EntranceResult> {
  override fun invoke(api: AuthResult.Api4): EntranceResult = api.toEntranceResult(true)
}
