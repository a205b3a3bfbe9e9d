/*
 * Combines a user model held from construction with the counters and unread-notifications flag
 * given at each call, producing a domain UserProfile.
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
internal class ProfileV2Mapper(
    private val user: UserProfileModel
) :
    (UserCountersResult, HasUnreadNotificationsResult) -> UserProfile {

    override fun invoke(
        countersResult: UserCountersResult,
        unreadResult: HasUnreadNotificationsResult
    ) =
        user.toDomain(
            countersResult.counters,
            unreadResult.hasUnreadNotifications
        )
}
