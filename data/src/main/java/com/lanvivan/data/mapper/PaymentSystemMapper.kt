/*
 * Turns a raw payment system string into a PaymentSystem that keeps the string alongside a
 * classified PaymentSystemType.
 */
package com.lanvivan.data.mapper

import com.lanvivan.domain.model.payment.PaymentSystem
import com.lanvivan.domain.model.payment.PaymentSystemType

object PaymentSystemMapper {
    /** The object itself, for callers that reach it as a Java singleton. */
    val instance: PaymentSystemMapper get() = this


    fun parseSystem(system: String): PaymentSystem {
        // Order matters. The substring check comes before the exact matches, so "cards_bundle"
        // becomes PARTNER and not STRIPE. Otherwise the string must equal an enum name, ignoring
        // case, or the result is NONE.
        val paymentSystemType = when {
            system.isEmpty() -> PaymentSystemType.NONE
            system.contains("bundle") || system.contains("recurrent") -> PaymentSystemType.PARTNER
            system == "cards" -> PaymentSystemType.STRIPE
            else -> PaymentSystemType.values().find { it.name.equals(system, ignoreCase = true) }
                ?: PaymentSystemType.NONE
        }
        return PaymentSystem(system, paymentSystemType)
    }
}
