/*
 * Maps partners between three forms: PartnerType values, analytics id strings and
 * Analytics.AuthSource values, and Partner instances. The two PartnerType mappings are when
 * expressions with no else branch. If a PartnerType constant is added, they stop compiling until a
 * branch is added for it. Converting from a Partner does have an else branch, so an unmatched
 * partner fails at runtime instead.
 */
package com.lanvivan.auth.partner

import com.lanvivan.analytics.Analytics
import com.lanvivan.domain.model.auth.PartnerType

/**
 * The ids do not follow the enum names: YETTEL gives "telenor" and ONE gives "telenor_me".
 */
fun PartnerType.toAnalyticsId(): String = when (this) {
    PartnerType.TELMORE -> "telmore"
    PartnerType.YETTEL -> "telenor"
    PartnerType.ONE -> "telenor_me"
    PartnerType.YETTEL_BULGARIA -> "telenor_bg"
    PartnerType.VODAFONE -> "vodafone"
    PartnerType.MTN_GHANA -> "mtn_ghana"
    PartnerType.YETTEL_HUNGARY -> "yettel_hungary"
}

fun PartnerType.toAuthSource(): Analytics.AuthSource = when (this) {
    PartnerType.TELMORE -> Analytics.AuthSource.TELMORE
    PartnerType.YETTEL -> Analytics.AuthSource.TELENOR
    PartnerType.ONE -> Analytics.AuthSource.TELENOR_MONTENEGRO
    PartnerType.YETTEL_BULGARIA -> Analytics.AuthSource.TELENOR_BULGARIA
    PartnerType.VODAFONE -> Analytics.AuthSource.VODAFONE
    PartnerType.MTN_GHANA -> Analytics.AuthSource.MTN_GHANA
    PartnerType.YETTEL_HUNGARY -> Analytics.AuthSource.YETTEL_HUNGARY
}

/**
 * Each branch matches the receiver by equality against the named value. Any other Partner throws
 * IllegalArgumentException, and the message includes its tag through toString.
 */
fun Partner.toPartnerType(): PartnerType = when (this) {
    Telmore -> PartnerType.TELMORE
    Vodafone -> PartnerType.VODAFONE
    One -> PartnerType.ONE
    Yettel -> PartnerType.YETTEL
    YettelBulgaria -> PartnerType.YETTEL_BULGARIA
    MtnGhana -> PartnerType.MTN_GHANA
    YettelHungary -> PartnerType.YETTEL_HUNGARY
    else -> throw IllegalArgumentException("Unknown type of partner $this")
}
