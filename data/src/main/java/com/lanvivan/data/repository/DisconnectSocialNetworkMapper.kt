/*
 * Produces the UserProfile from the user field of the disconnect response through toUserProfile.
 * The remaining response fields are ignored.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.mapper.toUserProfile
import com.lanvivan.data.remote.results.UserProfileResult
import com.lanvivan.domain.model.UserProfile

internal object DisconnectSocialNetworkMapper : Function1<UserProfileResult, UserProfile> {
  override fun invoke(result: UserProfileResult): UserProfile = result.user.toUserProfile()
}
