package com.lanvivan.domain.model.payment

enum class PaymentSystemType {
    NONE,
    STRIPE,
    GOOGLE_PLAY,
    PARTNER;

    /** Card payments go through Stripe. */
    fun isCard() = this == STRIPE

    fun isGooglePlay() = this == GOOGLE_PLAY
}
