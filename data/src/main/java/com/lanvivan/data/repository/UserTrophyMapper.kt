package com.lanvivan.data.repository

import com.lanvivan.data.mapper.toDomain
import com.lanvivan.data.remote.results.TrophyResult
import com.lanvivan.domain.model.Trophy

/**
 * [Function1] that returns [Trophy] from [TrophyResult].
 */
internal object UserTrophyMapper : (TrophyResult) -> Trophy {

    /**
     * Unwraps the single trophy and converts it.
     */
    override fun invoke(result: TrophyResult) = result.achievement.toDomain()

}
