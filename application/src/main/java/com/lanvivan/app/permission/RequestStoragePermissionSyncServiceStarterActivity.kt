/*
 * Starts the sync service once storage permission is confirmed, then finishes itself without an
 * exit animation whether or not permission was granted. createIntent adds
 * FLAG_ACTIVITY_NEW_DOCUMENT to whatever flags the intent has.
 */
package com.lanvivan.app.permission

import android.content.Context
import android.content.Intent
import com.lanvivan.datasync.LanvivanSyncService

class RequestStoragePermissionSyncServiceStarterActivity : RequestStoragePermissionActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, RequestStoragePermissionSyncServiceStarterActivity::class.java)
            intent.flags = intent.flags or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
            return intent
        }
    }

    override fun onStoragePermissionResult(storagePermissionsGranted: Boolean) {
        if (storagePermissionsGranted) {
            LanvivanSyncService.start(this)
        }
        finish()
        disableActivityTransition()
    }
}
