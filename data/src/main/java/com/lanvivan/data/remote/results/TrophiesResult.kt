/*
 * Wraps a list of trophy models as a Result subtype.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.TrophyModel

data class TrophiesResult(
        val achievements: List<TrophyModel>
) : Result()
