package com.lanvivan.common.notifier

import com.lanvivan.common.logger.Logger
import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * Subscribers get the latest value on subscribe, then each value passed to put.
 */
abstract class Notifier<T>(protected val tag: String, private val filterSameValues: Boolean = true) {

    protected val subject: BehaviorSubject<T> = BehaviorSubject.create<T>()

    /**
     * Emits the current value, if there is one, and every value put later.
     */
    fun observe(): Observable<T> = subject.asObservable().onBackpressureLatest()

    /**
     * Same as observe(), but skips the first emitted value.
     */
    fun observeChanges(): Observable<T> = observe().skip(1)

    /**
     * Null until the first put.
     */
    fun currentValue() = subject.value

    /**
     * Returns true when the value is emitted, false when it was dropped as a duplicate.
     */
    fun put(value: T): Boolean {
        // Compared with equals; before any put, a null value is dropped when filtering is on.
        if (filterSameValues && subject.value == value) {
            return false
        }
        tag?.let {
            val priority = Logger.Priority.VERBOSE
            if (priority >= Logger.minPriority) {
                Logger.log(priority, it, "put(): $value", null)
            }
        }
        subject.onNext(value)
        return true
    }
}
