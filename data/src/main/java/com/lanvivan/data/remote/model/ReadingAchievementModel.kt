/*
 * Reading totals for a year; every field has a default, so it builds without arguments.
 */
package com.lanvivan.data.remote.model

open class ReadingAchievementModel(
    val finishedBooksCount: Int = 0,
    val seconds: Int = 0,
    val pages: Int = 0,
    val lastUpdated: Long = 0,
    val year: Int = 0,
    val shareUrl: String = "",
    val readingChallenge: ReadingChallengeModel? = null,
    val user: UserProfileModel? = null
)
