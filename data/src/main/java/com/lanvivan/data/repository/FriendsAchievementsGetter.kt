/*
 * Pulls the achievements list out of a ReadingAchievementsResult. Its output type is the input
 * type of FriendsAchievementsMapper, so the two can be chained.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.remote.model.ReadingAchievementModel
import com.lanvivan.data.remote.results.ReadingAchievementsResult

/**
 * [Function1] that returns [List] of [ReadingAchievementModel] from
 * [ReadingAchievementsResult].
 */
internal object FriendsAchievementsGetter : (ReadingAchievementsResult) -> List<ReadingAchievementModel> {

    override fun invoke(result: ReadingAchievementsResult) = result.achievements

}
