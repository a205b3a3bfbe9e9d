/*
 * Maps every achievement in a TrophiesResult to a domain Trophy, keeping their order. Unlike the
 * list mappers that log and skip, a conversion that throws here is not caught and fails the whole
 * call.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.mapper.toDomain
import com.lanvivan.data.remote.results.TrophiesResult
import com.lanvivan.domain.model.Trophy

/**
 * [Function1] that returns [List] of [Trophy] from [TrophiesResult].
 */
internal object UserTrophiesMapper : (TrophiesResult) -> List<Trophy> {

    override fun invoke(result: TrophiesResult): List<Trophy> =
        result.achievements.map {
            it.toDomain()
        }
}
