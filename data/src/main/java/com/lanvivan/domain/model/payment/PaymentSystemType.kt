package com.lanvivan.domain.model.payment

enum class PaymentSystemType {
    NONE,
    STRIPE,
    GOOGLE_PLAY,
    PARTNER
}
