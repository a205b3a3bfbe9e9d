package com.lanvivan.domain.model.payment

import java.io.Serializable

/**
 * The outcome of a card payment: an error message for PAYMENT_ERROR, the page to open for
 * THREE_D_SECURE_FLOW_INIT.
 */
data class PaymentResult(
    val status: PurchaseResultStatus,
    val errorMessage: String? = null,
    val redirectUrl: String? = null
) : Serializable
