/*
 * Unwraps the readingAchievement from a ReadingAchievementResult. The non-null assertion throws
 * NullPointerException when the result carries none.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.remote.model.ReadingAchievementModel
import com.lanvivan.data.remote.results.ReadingAchievementResult

/**
 * [Function1] that returns [ReadingAchievementModel] from [ReadingAchievementResult].
 */
internal object UserAchievementGetter : (ReadingAchievementResult) -> ReadingAchievementModel {

    override fun invoke(result: ReadingAchievementResult) = result.readingAchievement!!

}
