/*
 * Wraps one trophy model as a Result subtype.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.TrophyModel

data class TrophyResult(
        val achievement: TrophyModel
) : Result()
