/*
 * Reacts to the app's own package being replaced. It logs the event, restarts the rating prompt's
 * post-update wait through AppRater, and pairs version strings with one-time steps: clearing the
 * unused-files check time or requesting a full sync.
 */
package com.lanvivan.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.lanvivan.app.preferences.Preferences
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.utils.SyncHelper

class ApplicationUpdatedReceiver : BroadcastReceiver() {

    companion object {
        private val TAG = "ApplicationUpdatedReceiver"
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // The intent may be null, and any other action is ignored.
        if (Intent.ACTION_MY_PACKAGE_REPLACED == intent?.action) {
            val priority = Logger.Priority.INFO
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "onReceive(): new version = 9.1.9", null)
            }
            AppRater.onApplicationUpdated()
            when ("9.1.9") {
                "3.12" -> Preferences.lastCheckUnusedFilesMillis = 0
                "4.0" -> SyncHelper.requestFullSync()
            }
        }
    }

}
