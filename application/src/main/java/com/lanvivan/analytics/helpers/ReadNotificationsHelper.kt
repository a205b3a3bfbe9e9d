/*
 * Turns presence reports into read events: each true emits Unit on readEvents, false is filtered
 * out, and new subscribers replay a last true.
 */
package com.lanvivan.analytics.helpers

import rx.Observable
import rx.subjects.BehaviorSubject

object ReadNotificationsHelper {
    private val notificationsSubject = BehaviorSubject.create<Boolean>()

    val readEvents: Observable<Unit> = notificationsSubject
        .asObservable()
        .filter { it }
        .map { Unit }

    fun setNotificationsPresent(hasNotifications: Boolean) {
        notificationsSubject.onNext(hasNotifications)
    }
}
