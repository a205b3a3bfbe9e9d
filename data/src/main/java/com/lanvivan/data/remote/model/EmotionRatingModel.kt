/*
 * Pairs one emotion with an integer count for that emotion.
 */
package com.lanvivan.data.remote.model

data class EmotionRatingModel(
    val count: Int,
    val emotion: EmotionModel,
)
