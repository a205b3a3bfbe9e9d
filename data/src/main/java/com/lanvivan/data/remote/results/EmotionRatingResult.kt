/*
 * Wraps a non-null list of EmotionRatingModel entries as a Result subtype.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.EmotionRatingModel

data class EmotionRatingResult(
    val emotionRatings: List<EmotionRatingModel>
) : Result()
