package com.lanvivan.reader.book.utils

import io.reactivex.Flowable

/**
 * Let the first element pass and then block elements that come within given [windowDuration]
 * after the previous one.
 * Read more here [com.lanvivan.reader.book.utils.OperatorFirstAndDebounce].
 */
fun <T : Any> Flowable<T>.firstAndDebounce(windowDuration: Long = 1000): Flowable<T> {
    // The default window is 1000 ms, timed with the computation scheduler's clock.
    return lift(OperatorFirstAndDebounce(windowDuration))
}
