/*
 * Debounces app-wide language-change signals. Each `scheduleEvent` call restarts a 2.5 s timer,
 * and `events` subscribers receive one Unit only when the timer fires.
 */
package com.lanvivan.app

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

object ChangeLanguageSubscriptionObservable {

    private val subject: PublishSubject<Unit> = PublishSubject.create()
    private var timerSubscription: Disposable? = null

    val events: Observable<Unit>
        get() = subject

    // Restarts the delay, so only the last call within 2.5 s emits an event
    fun scheduleEvent() {
        timerSubscription?.dispose()
        // Observable.timer runs on RxJava's computation scheduler, so subscribers receive events
        // on that thread.
        timerSubscription = Observable.timer(2500, TimeUnit.MILLISECONDS).subscribe { emitAndDispose() }
    }

    private fun emitAndDispose() {
        subject.onNext(Unit)
        timerSubscription?.dispose()
    }
}
