package com.lanvivan.data.repository

import com.lanvivan.data.mapper.toDomain
import com.lanvivan.data.remote.model.ReadingAchievementModel
import com.lanvivan.domain.model.ReadingAchievement

/**
 * [Function1] that transforms [ReadingAchievementModel] to [ReadingAchievement].
 */
internal object MyAchievementToDomain : (ReadingAchievementModel) -> ReadingAchievement {

    /**
     * Converts one achievement; unlike the list mappers, a conversion failure propagates here.
     */
    override fun invoke(model: ReadingAchievementModel) = model.toDomain()!!

}
