/*
 * Maps an Api4 auth result to an EntranceResult through toEntranceResult, passing the inverse of
 * the constructor flag: true becomes false.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.mapper.toEntranceResult
import com.lanvivan.data.remote.results.AuthResult
import com.lanvivan.domain.model.auth.EntranceResult

internal class SignUpByCodeGhanaMapper(private val flag: Boolean) : (AuthResult.Api4) -> EntranceResult {
    override fun invoke(api: AuthResult.Api4): EntranceResult = api.toEntranceResult(!flag)
}
