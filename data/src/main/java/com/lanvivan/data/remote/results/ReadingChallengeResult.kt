/*
 * Wraps a required reading challenge model in a Result whose error is left null.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.ReadingChallengeModel

data class ReadingChallengeResult(val readingChallenge: ReadingChallengeModel) : Result()
