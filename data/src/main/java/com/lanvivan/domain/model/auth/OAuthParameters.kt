/*
 * Every field is nullable and defaults to null, so callers set only the values their flow uses.
 */
package com.lanvivan.domain.model.auth

data class OAuthParameters(
    val token: String? = null,
    val secret: String? = null,
    val authCode: String? = null,
    val codeChallenge: String? = null,
    val email: String? = null,
    val appleIdentifier: String? = null,
)
