/*
 * Wraps a value with its creation time and a lifetime that defaults to one day. get returns null
 * once that lifetime has passed.
 */
package com.lanvivan.data.utils

import java.io.Serializable
import java.util.concurrent.TimeUnit

data class ExpirableCache<T>(
    private val data: T,
    private val expirationTime: Long = DEFAULT_LIFETIME,
    private val creationTime: Long = System.currentTimeMillis()
) : Serializable {

    /**
     * The check is strict, so after exactly expirationTime milliseconds the entry still counts as
     * fresh.
     */
    fun isExpired() = System.currentTimeMillis() - creationTime > expirationTime

    fun get(): T? = data.takeUnless { isExpired() }

    companion object {
        private val DEFAULT_LIFETIME = TimeUnit.DAYS.toMillis(1)
    }
}
