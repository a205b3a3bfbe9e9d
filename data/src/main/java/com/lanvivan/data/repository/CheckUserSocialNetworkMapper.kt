package com.lanvivan.data.repository

import com.lanvivan.data.remote.results.OAuthUserResult
import com.lanvivan.data.remote.results.toDomain
import com.lanvivan.domain.model.auth.CheckOAuthUserResult

/**
 * A stateless object, so one shared instance serves every call without per-call allocation.
 */
internal object CheckUserSocialNetworkMapper : Function1<OAuthUserResult, CheckOAuthUserResult> {
  override fun invoke(result: OAuthUserResult): CheckOAuthUserResult = result.toDomain()
}
