/*
 * Bundles what a completed sign-in yields: a token pair, the user profile, a first-sign-up flag
 * and an optional source.
 */
package com.lanvivan.domain.model.auth

import com.lanvivan.domain.model.UserProfile

data class EntranceResult(
    val token: Token,
    val profile: UserProfile,
    val isFirstSignUp: Boolean,
    val source: Source?,
) {
    enum class Source { LOGIN, EMAIL }

    data class Token(
        val value: String,
        val secret: String,
    )
}
