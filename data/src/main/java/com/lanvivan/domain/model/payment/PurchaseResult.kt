/*
 * Pairs the outcome status of a purchase with whether new purchases were added.
 */
package com.lanvivan.domain.model.payment

data class PurchaseResult(
    val status: PurchaseResultStatus,
    val newPurchasesAdded: Boolean,
)
