/*
 * Takes only the user field of a UserProfileResult and converts it with toUserProfile. Everything
 * else in the result is dropped.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.mapper.toUserProfile
import com.lanvivan.data.remote.results.UserProfileResult
import com.lanvivan.domain.model.UserProfile

internal object ConnectSocialNetworkMapper : Function1<UserProfileResult, UserProfile> {
  override fun invoke(result: UserProfileResult): UserProfile = result.user.toUserProfile()
}
