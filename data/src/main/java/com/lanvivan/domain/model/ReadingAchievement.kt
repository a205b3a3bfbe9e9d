/*
 * Holds a user's yearly reading totals and derives whole hours plus challenge progress and
 * completion, which fall back to 0 and false without a challenge.
 */
package com.lanvivan.domain.model

data class ReadingAchievement(
    val finishedBooksCount: Int,
    val seconds: Int,
    val pages: Int,
    val updatedAt: Long,
    val year: Int,
    val shareUrl: String,
    val readingChallenge: ReadingChallenge?,
    val user: UserProfile?
) {
    val hours: Int = seconds / 3600

    /**
     * Example: 3 finished of 12 promised gives 25, truncated toward zero.
     */
    val progressPercent: Int
        get() = readingChallenge?.let {
            (finishedBooksCount.toDouble() / it.promisedBooksCount * 100).toInt()
        } ?: 0

    val isChallengeCompleted: Boolean
        get() = readingChallenge?.let { finishedBooksCount >= it.promisedBooksCount } ?: false
}
