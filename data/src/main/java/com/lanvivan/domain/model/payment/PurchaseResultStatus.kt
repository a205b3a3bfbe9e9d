/*
 * Lists purchase outcomes: two success variants, a 3-D Secure flow start and a payment error.
 */
package com.lanvivan.domain.model.payment

enum class PurchaseResultStatus {
    SUCCESS_WITH_REMINDER,
    SUCCESS,
    THREE_D_SECURE_FLOW_INIT,
    PAYMENT_ERROR,
}
