/*
 * Maps each SocialNetworkType to its analytics identifiers, a string id and an
 * Analytics.AuthSource value. Both when expressions are exhaustive with no else branch, so a new
 * network type does not compile until both mappings list it.
 */
package com.lanvivan.auth.social

import com.lanvivan.analytics.Analytics
import com.lanvivan.domain.model.auth.SocialNetworkType

/**
 * The strings are used exactly as written; for example, YETTEL_BULGARIA yields "telenor_bg".
 */
val SocialNetworkType.analyticsId : String
    get() = when (this) {
        SocialNetworkType.FACEBOOK -> "facebook"
        SocialNetworkType.GOOGLE -> "google"
        SocialNetworkType.YETTEL_BULGARIA -> "telenor_bg"
        SocialNetworkType.APPLE -> "apple"
        SocialNetworkType.SOCIAL_MTN_GHANA -> "mtn_ghana"
        SocialNetworkType.SOCIAL_YETTEL_HUNGARY -> "yettel_hungary"
    }

fun SocialNetworkType.toAuthSource(): Analytics.AuthSource =
    when (this) {
        SocialNetworkType.FACEBOOK -> Analytics.AuthSource.FACEBOOK
        SocialNetworkType.GOOGLE -> Analytics.AuthSource.GOOGLE
        SocialNetworkType.YETTEL_BULGARIA -> Analytics.AuthSource.TELENOR_BULGARIA
        SocialNetworkType.APPLE -> Analytics.AuthSource.APPLE
        SocialNetworkType.SOCIAL_MTN_GHANA -> Analytics.AuthSource.MTN_GHANA
        SocialNetworkType.SOCIAL_YETTEL_HUNGARY -> Analytics.AuthSource.YETTEL_HUNGARY
    }
