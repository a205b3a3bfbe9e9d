/*
 * Unwraps the counters from a UserCountersResult and asserts they are non-null. A result without
 * counters throws NullPointerException here, not later.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.remote.model.UserProfileModel
import com.lanvivan.data.remote.results.UserCountersResult

/**
 * [Function1] that returns [UserProfileModel.Counters] from [UserCountersResult].
 */
internal object UserCountersGetter : (UserCountersResult) -> UserProfileModel.Counters {

    override fun invoke(result: UserCountersResult) = result.counters!!

}
