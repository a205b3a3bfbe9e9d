/*
 * Runs a requested LanvivanSync pass on an IntentService worker thread. start() carries an Option
 * in the "option" extra; onHandleIntent reads it back, falls back to FULL when it is absent, and
 * calls sync() through the application component. The service stops itself once queued intents are
 * handled.
 */
package com.lanvivan.datasync

import android.app.IntentService
import android.content.Context
import android.content.Intent
import com.lanvivan.app.Lanvivan
import com.lanvivan.common.logger.Logger

class LanvivanSyncService : IntentService(TAG) {

    companion object {

        private const val TAG = "LanvivanSyncService"

        /**
         * option defaults to FULL but may be passed as null, in which case onHandleIntent
         * substitutes FULL.
         */
        fun start(context: Context, option: LanvivanSync.Option? = LanvivanSync.Option.FULL) {
            try {
                val intent = Intent(context, LanvivanSyncService::class.java).putExtra("option", option)
                val priority = Logger.Priority.DEBUG
                if (priority >= Logger.minPriority()) {
                    Logger.log(priority, TAG, "$context.startService(intent = $intent)", null)
                }
                context.startService(intent)
            } catch (e: IllegalStateException) {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority()) {
                    Logger.log(priority, TAG, "start()", e)
                }
            }
        }

    }

    override fun onCreate() {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority()) {
            Logger.log(priority, TAG, "onCreate()", null)
        }
        super.onCreate()
    }

    override fun onHandleIntent(intent: Intent?) {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority()) {
            Logger.log(priority, TAG, "onHandleIntent()", null)
        }
        if (intent != null) {
            // The nullable cast tolerates a missing extra, yielding null.
            val option = intent.getSerializableExtra("option") as LanvivanSync.Option?
            Lanvivan.from(this).applicationComponent.lanvivanSyncService().sync(option ?: LanvivanSync.Option.FULL)
        }
    }

    override fun onDestroy() {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority()) {
            Logger.log(priority, TAG, "onDestroy()", null)
        }
        super.onDestroy()
    }
}
