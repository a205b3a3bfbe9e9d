/*
 * Unwraps a ReadingChallengeResult into its ReadingChallengeModel, as a singleton function value
 * that can be passed wherever a mapping step is taken.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.remote.model.ReadingChallengeModel
import com.lanvivan.data.remote.results.ReadingChallengeResult

internal object CreateOrEditReadingChallengeGetter : (ReadingChallengeResult) -> ReadingChallengeModel {

    override fun invoke(result: ReadingChallengeResult) = result.readingChallenge

}
