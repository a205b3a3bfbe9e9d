/*
 * Delivers the most recently scheduled author on events 1000 ms after the last scheduleAuthor
 * call. Each new call replaces the pending author and restarts the timer. For example, scheduling
 * A and then B 400 ms later emits only B, 1000 ms after B's call.
 */
package com.lanvivan.app.authorFeed

import com.lanvivan.domain.model.Author
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

object AuthorSubscriptionObservable {
    private val authorSubject = PublishSubject.create<Author>()
    private var timerSubscription: Disposable? = null
    private var pendingAuthor: Author? = null
    /**
     * Incremented on every call. A timer whose callback already started before being disposed sees
     * a newer generation and emits nothing.
     */
    private var timerGeneration = 0L

    val events: Observable<Author>
        get() = authorSubject.hide()

    @Synchronized
    fun scheduleAuthor(author: Author) {
        pendingAuthor = author
        timerSubscription?.dispose()
        val generation = ++timerGeneration
        timerSubscription = Observable.timer(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                synchronized(this) {
                    if (generation == timerGeneration) emitPendingAndCancel()
                }
            }
    }

    private fun emitPendingAndCancel() {
        pendingAuthor?.let { authorSubject.onNext(it) }
        // Cleared after emitting, so a later stale callback has nothing to send.
        pendingAuthor = null
        timerSubscription?.dispose()
        timerSubscription = null
    }
}
