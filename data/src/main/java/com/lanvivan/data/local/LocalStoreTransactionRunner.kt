package com.lanvivan.data.local

/**
 * Lets data code run work atomically without referring to Room. Each call returns its block's result.
 */
interface LocalStoreTransactionRunner {
    fun <T> runWithinTransaction(action: () -> T): T

    suspend fun <T> runWithinTransactionSuspend(action: suspend () -> T): T
}
