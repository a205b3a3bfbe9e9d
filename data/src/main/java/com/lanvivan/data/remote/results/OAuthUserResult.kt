package com.lanvivan.data.remote.results

/**
 * name and userpic may be null, but registered and emailProvided are always present.
 */
data class OAuthUserResult(
    val registered: Boolean,
    val name: String?,
    val userpic: String?,
    val emailProvided: Boolean,
) : Result()
