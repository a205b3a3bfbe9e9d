package com.lanvivan.domain.model.auth

/**
 * The partner operators whose subscribers can sign in through them.
 */
enum class PartnerType {
    TELMORE,
    YETTEL,
    ONE,
    YETTEL_BULGARIA,
    VODAFONE,
    MTN_GHANA,
    YETTEL_HUNGARY
}
