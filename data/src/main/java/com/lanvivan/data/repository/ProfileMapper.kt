/*
 * Builds the domain UserProfile from two sources: a user model captured at construction, and the
 * counters and unread-notifications flag supplied at each call. This lets a profile fetched first
 * be combined later with two further results.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.mapper.toDomain
import com.lanvivan.data.remote.model.UserProfileModel
import com.lanvivan.data.remote.results.HasUnreadNotificationsResult
import com.lanvivan.data.remote.results.UserCountersResult
import com.lanvivan.domain.model.UserProfile

/**
 * [Function2] that combines [UserProfileModel], [UserCountersResult] and
 * [HasUnreadNotificationsResult] to [UserProfile].
 */
internal class ProfileMapper(
    private val user: UserProfileModel
) :
    (UserCountersResult, HasUnreadNotificationsResult) -> UserProfile {

    override fun invoke(
        countersResult: UserCountersResult,
        unreadResult: HasUnreadNotificationsResult
    ): UserProfile {
        user.companySubscription
        return user.toDomain(
            countersResult.counters,
            unreadResult.hasUnreadNotifications
        )
    }
}
