/*
 * Unwraps the user model from a UserProfileResult, as a singleton function value usable as a
 * mapping step.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.remote.model.UserProfileModel
import com.lanvivan.data.remote.results.UserProfileResult

/**
 * [Function1] that returns [UserProfileModel] from [UserProfileResult].
 */
internal object UserGetter : (UserProfileResult) -> UserProfileModel {

    override fun invoke(result: UserProfileResult) = result.user

}
