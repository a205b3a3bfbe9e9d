package com.lanvivan.auth.social

/**
 * Represents successful auth result.
 *
 * @param authToken access token
 * @param secret secret
 * @param email user's email
 * @param authCode Auth code from auth server.
 * @param codeChallenge Code challenge previously sent to auth server.
 * @param appleIdentifier Apple user identifier.
 */
class SocialAuthResult(
    val authToken: String? = null,
    val secret: String? = null,
    val email: String? = null,
    val authCode: String? = null,
    val codeChallenge: String? = null,
    val appleIdentifier: String? = null)
