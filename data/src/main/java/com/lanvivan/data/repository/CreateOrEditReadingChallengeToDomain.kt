package com.lanvivan.data.repository

import com.lanvivan.data.mapper.toDomain
import com.lanvivan.data.remote.model.ReadingChallengeModel
import com.lanvivan.domain.model.ReadingChallenge

/**
 * Converts the created or edited challenge model to its domain form.
 */
internal object CreateOrEditReadingChallengeToDomain : (ReadingChallengeModel) -> ReadingChallenge {

    override fun invoke(model: ReadingChallengeModel) = model.toDomain()

}
