/*
 * Pairs a payment system with its list of access-to strings.
 */
package com.lanvivan.domain.model.payment

data class Recurrent(
    val accessTo: List<String>,
    val system: PaymentSystem,
)
