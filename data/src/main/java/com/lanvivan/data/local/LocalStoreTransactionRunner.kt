package com.lanvivan.data.local

/**
 * Lets data code run work atomically without referring to Room. Results come back untyped as Any?,
 * so callers cast them.
 */
interface LocalStoreTransactionRunner {
    fun runWithinTransaction(action: () -> Any?): Any?

    suspend fun runWithinTransactionSuspend(action: suspend () -> Any?): Any?
}
