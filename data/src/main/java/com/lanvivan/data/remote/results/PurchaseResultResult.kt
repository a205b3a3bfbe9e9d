package com.lanvivan.data.remote.results

/**
 * equals and hashCode compare only these two fields, never the inherited error.
 */
data class PurchaseResultResult(val status: String, val newPurchasesAdded: Boolean) : Result()
