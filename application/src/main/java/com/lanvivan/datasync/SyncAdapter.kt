package com.lanvivan.datasync

import android.accounts.Account
import android.content.AbstractThreadedSyncAdapter
import android.content.ContentProviderClient
import android.content.Context
import android.content.SyncResult
import android.os.Bundle
import com.lanvivan.common.logger.Logger

class SyncAdapter(context: Context, autoInitialize: Boolean) : AbstractThreadedSyncAdapter(context, autoInitialize) {

    override fun onPerformSync(account: Account, extras: Bundle, authority: String, provider: ContentProviderClient, syncResult: SyncResult) {
        val priority = Logger.Priority.INFO
        if (priority >= Logger.minPriority()) {
            Logger.log(priority, TAG, "onPerformSync()", null)
        }
        // The framework's sync returns as soon as the service is started with the default FULL
        // option. The actual work runs later in LanvivanSyncService.
        LanvivanSyncService.start(context)
    }

    companion object {

        private const val TAG = "SyncAdapter"
    }
}
