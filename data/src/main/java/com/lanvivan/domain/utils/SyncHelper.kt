/*
 * Relays sync requests to two actions passed to setup: each full-sync request runs its action at
 * once, while flush requests are debounced so a burst within one second runs one flush.
 */
package com.lanvivan.domain.utils

import java.util.concurrent.TimeUnit
import rx.subjects.PublishSubject

object SyncHelper {

    private val fullSyncSubject = PublishSubject.create<Unit>()

    fun requestFullSync() {
        fullSyncSubject.onNext(Unit)
    }

    private val flushUpdatesSubject = PublishSubject.create<Unit>()

    fun requestFlushUpdates() {
        flushUpdatesSubject.onNext(Unit)
    }

    /**
     * Call once before any request, because PublishSubject drops items sent with no subscriber,
     * and each extra call adds another subscriber.
     */
    fun setup(onFullSyncRequestedAction: () -> Unit,
              onFlushUpdatesRequestedAction: () -> Unit) {
        fullSyncSubject.subscribe { onFullSyncRequestedAction() }
        flushUpdatesSubject
            .debounce(1, TimeUnit.SECONDS)
            .subscribe { onFlushUpdatesRequestedAction() }
    }

}
