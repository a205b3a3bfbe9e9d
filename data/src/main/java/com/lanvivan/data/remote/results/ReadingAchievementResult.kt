/*
 * Wraps an optional reading achievement model, which defaults to null when none is given.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.ReadingAchievementModel

data class ReadingAchievementResult(val readingAchievement: ReadingAchievementModel? = null) :
    Result()
