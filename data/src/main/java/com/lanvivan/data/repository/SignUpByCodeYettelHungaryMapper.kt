/*
 * Mirrors SignUpByCodeGhanaMapper: an Api4 result becomes an EntranceResult via toEntranceResult,
 * with the constructor flag negated before it is passed.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.mapper.toEntranceResult
import com.lanvivan.data.remote.results.AuthResult
import com.lanvivan.domain.model.auth.EntranceResult

internal class SignUpByCodeYettelHungaryMapper(private val flag: Boolean) : (AuthResult.Api4) -> EntranceResult {
    override fun invoke(api: AuthResult.Api4): EntranceResult = api.toEntranceResult(!flag)
}
