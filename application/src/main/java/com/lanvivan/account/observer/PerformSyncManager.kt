/*
 * Sends every sync trigger to one action supplied by the caller: SyncHelper's full-sync and flush
 * requests, a connection becoming available while updates are pending, and a session being opened
 * or restored. Triggers reach the action only after init has run, and each call to init adds
 * another set of subscriptions.
 */
package com.lanvivan.account.observer

import com.lanvivan.account.SessionManager
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.datasync.LanvivanSync
import com.lanvivan.datasync.LanvivanSync.Option
import com.lanvivan.domain.utils.SyncHelper

object PerformSyncManager {

    fun init(sessionManager: SessionManager, performSyncAction: (Option) -> Unit) {
        SyncHelper.setup(
            onFullSyncRequestedAction = { performSync(performSyncAction, Option.FULL) },
            onFlushUpdatesRequestedAction = { performSync(performSyncAction, Option.FLUSH_UPDATES) },
        )
        ConnectivityNotifier.onAvailableObservable()
            .subscribe {
                // On reconnect only pending updates are flushed, and nothing runs when the pending
                // count is 0.
                if (LanvivanSync.pendingUpdatesCount() > 0) {
                    performSync(performSyncAction, Option.FLUSH_UPDATES)
                }
            }

        sessionManager.observeSessionOpened()
            .subscribe {
                performSync(performSyncAction, Option.FULL)
            }

        sessionManager.observeSessionRestored()
            .subscribe {
                performSync(performSyncAction, Option.FULL)
            }
    }

    /**
     * Every trigger goes through here, so each sync request is logged at DEBUG with its option
     * before the action runs.
     */
    private fun performSync(updateData: (Option) -> Unit, options: Option) {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority()) {
            Logger.log(priority, "PerformSyncManager", "performSync(): options = $options", null)
        }
        updateData.invoke(options)
    }
}
