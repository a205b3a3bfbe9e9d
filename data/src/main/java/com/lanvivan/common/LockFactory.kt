/*
 * Hands out one shared lock object per equal key, and weak keys let unused locks be collected.
 */
package com.lanvivan.common

import java.util.WeakHashMap

class LockFactory<in K> {

    private val lock = Any()
    private val locks = WeakHashMap<K, Any>()

    fun lockFor(key: K): Any {
        synchronized(lock) {
            return locks.getOrPut(key, { Any() })
        }
    }
}
