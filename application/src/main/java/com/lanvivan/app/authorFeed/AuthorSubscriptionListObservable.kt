/*
 * Emits a Unit on events 2500 ms after the latest scheduleEvent call. Each call disposes the
 * pending timer and starts a new one, so a burst of calls yields one delayed emission. The timer
 * fires on another thread, so both scheduling and firing hold the object's lock.
 */
package com.lanvivan.app.authorFeed

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

object AuthorSubscriptionListObservable {
    private val eventSubject = PublishSubject.create<Unit>()
    private var timerSubscription: Disposable? = null

    val events: Observable<Unit> = eventSubject

    @Synchronized
    fun scheduleEvent() {
        timerSubscription?.dispose()
        var subscription: Disposable? = null
        subscription = Observable.timer(2500, TimeUnit.MILLISECONDS)
            .subscribe {
                synchronized(this) {
                    // Both branches emit one Unit. When the firing timer is still the stored one,
                    // it is also disposed.
                    if (timerSubscription === subscription) emitAndCancel() else eventSubject.onNext(Unit)
                }
            }
        timerSubscription = subscription
    }

    private fun emitAndCancel() {
        eventSubject.onNext(Unit)
        timerSubscription?.dispose()
    }
}
