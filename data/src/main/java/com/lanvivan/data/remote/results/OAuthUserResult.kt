package com.lanvivan.data.remote.results

import com.lanvivan.domain.model.auth.CheckOAuthUserResult

data class OAuthUserResult(
    val registered: Boolean,
    val name: String?,
    val userpic: String?,
    val emailProvided: Boolean,
) : Result()

/**
 * Arguments are passed by position, so they must follow the domain constructor's parameter order.
 */
fun OAuthUserResult.toDomain() = CheckOAuthUserResult(registered, name, userpic, emailProvided)
