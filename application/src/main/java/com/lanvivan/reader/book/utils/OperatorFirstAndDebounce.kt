package com.lanvivan.reader.book.utils

import io.reactivex.FlowableOperator
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

/**
 * Debounce elements coming from this flowable respecting the first one.
 *
 * The first element is passed to downstream immediately (doesn't wait for the time window interval).
 * Every next element is passed to downstream only if at least the given time window
 * has passed since the previous element came from upstream, otherwise it is skipped.
 */
internal class OperatorFirstAndDebounce<T>(
    windowDuration: Long,
    private val scheduler: Scheduler = Schedulers.computation()
) : FlowableOperator<T, T> {

    /**
     * The window is always in milliseconds, and the clock below is read in the same unit.
     */
    private val timeUnit: TimeUnit = TimeUnit.MILLISECONDS
    private val windowMillis: Long = timeUnit.toMillis(windowDuration)

    override fun apply(observer: Subscriber<in T>): Subscriber<in T> {
        return object : Subscriber<T> {
            /**
             * -1 means nothing has arrived yet, so the first element always passes.
             */
            private var lastEmittedTime: Long = -1L //timestamp when some element was emitted

            private var upstream: Subscription? = null

            override fun onComplete() {
                observer.onComplete()
            }

            override fun onError(t: Throwable) {
                observer.onError(t)
            }

            override fun onNext(t: T) {
                val now = scheduler.now(timeUnit)

                val lastEmittedTime = lastEmittedTime
                if (lastEmittedTime == -1L || now - lastEmittedTime >= windowMillis) {
                    observer.onNext(t)
                } else {
                    upstream?.request(1)
                }

                // This is updated for skipped elements too. With a window of 1000, elements at 0,
                // 600 and 1200 let only the first through.
                this.lastEmittedTime = now
            }

            override fun onSubscribe(s: Subscription) {
                upstream = s
                observer.onSubscribe(s)
            }
        }
    }

    companion object
}
