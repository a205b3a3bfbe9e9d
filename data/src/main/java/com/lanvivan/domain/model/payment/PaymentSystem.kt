package com.lanvivan.domain.model.payment

import java.io.Serializable

/**
 * The payment system as the server names it, with the type it resolves to.
 */
data class PaymentSystem(val name: String, val type: PaymentSystemType) : Serializable
