/*
 * Carries a required list of EmotionModel objects as a Result subtype.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.EmotionModel

data class AvailableEmotionsResult(
    val objects: List<EmotionModel>
) : Result()
