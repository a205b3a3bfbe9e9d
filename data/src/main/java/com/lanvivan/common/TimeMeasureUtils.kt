/*
 * Reports the nanoseconds from subscription to success; an error skips the callback.
 */
package com.lanvivan.common

import io.reactivex.Single

inline fun Single<Unit>.measureTime(crossinline callback: (Long) -> Unit): Single<Unit> {
    var startTime: Long = 0

    return doOnSubscribe({ startTime = System.nanoTime() })
        .doAfterSuccess { callback(System.nanoTime() - startTime) }
}
