package com.lanvivan.data.repository

import com.lanvivan.data.remote.model.UserProfileModel
import com.lanvivan.data.remote.results.UsersProfileResult

/**
 * [Function1] that returns [List] of [UserProfileModel] from [UsersProfileResult].
 */
internal object UsersGetter : (UsersProfileResult) -> List<UserProfileModel> {

    /**
     * Returns the users list unchanged; UsersMapper does the conversion.
     */
    override fun invoke(result: UsersProfileResult) = result.users

}
