package com.lanvivan.domain.model.auth

/**
 * The social networks a user can sign in with or link to the account.
 */
enum class SocialNetworkType {
    FACEBOOK,
    GOOGLE,
    YETTEL_BULGARIA,
    APPLE,
    SOCIAL_MTN_GHANA,
    SOCIAL_YETTEL_HUNGARY
}
