/*
 * Carries a purchase response's raw status text and new-purchases flag, and converts both into the
 * domain PurchaseResult through the status mapper.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.mapper.PurchaseResultStatusMapper
import com.lanvivan.domain.model.payment.PurchaseResult

data class PurchaseResultResult(val status: String, val newPurchasesAdded: Boolean) : Result()

fun PurchaseResultResult.toDomain(): PurchaseResult = PurchaseResult(PurchaseResultStatusMapper.parseStatus(status), newPurchasesAdded)
