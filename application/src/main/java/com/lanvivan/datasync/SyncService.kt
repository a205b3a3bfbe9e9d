/*
 * Hosts one process-wide SyncAdapter and hands its binder to the sync framework on bind.
 */
package com.lanvivan.datasync

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.lanvivan.common.logger.Logger

class SyncService : Service() {

    companion object {

        private const val TAG = "SyncService"

        /**
         * Guards the lazy creation in onCreate so that only one adapter is ever built for the
         * process.
         */
        private val lock = Object()

        private var syncAdapter: SyncAdapter? = null
    }

    override fun onCreate() {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority()) {
            Logger.log(priority, TAG, "onCreate()", null)
        }
        synchronized(lock) {
            if (syncAdapter == null) {
                syncAdapter = SyncAdapter(applicationContext, true)
            }
        }
    }

    override fun onDestroy() {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority()) {
            Logger.log(priority, TAG, "onDestroy()", null)
        }
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder {
        // Relies on onCreate having run first, which the service lifecycle guarantees before
        // onBind.
        return syncAdapter!!.syncAdapterBinder
    }
}
