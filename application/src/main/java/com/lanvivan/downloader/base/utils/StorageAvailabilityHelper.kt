/*
 * Decides whether storage can be used from a stored preference flag and the external storage
 * permissions: while the flag is false storage counts as available, otherwise both permissions
 * must be granted. The flag is read and written under one lock, and isStorageError builds on
 * isStorageAvailable.
 */
package com.lanvivan.downloader.base.utils

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import com.lanvivan.downloader.base.preferences.Preferences
import java.io.IOException

class StorageAvailabilityHelper(context: Context) : IStorageAvailabilityHelper {

    /**
     * Keeping the application context means the helper holds no shorter-lived context.
     */
    private val context: Context = context.applicationContext
    private val lock = Any()

    override fun isStorageAvailable(): Boolean {
        val isEnabled = synchronized(lock) {
            Preferences.isEnabled
        }
        return if (!isEnabled) {
            true
        } else {
            hasStoragePermissions(context)
        }
    }

    override fun ignoreStorageError() {
        synchronized(lock) {
            Preferences.setEnabled(true)
        }
    }

    override fun isStorageError(throwable: Throwable): Boolean {
        // A failure counts as a storage error only when storage is also unavailable at that
        // moment.
        return (throwable is IOException || throwable is SecurityException)
                && !isStorageAvailable()
    }

    companion object {
        val permissions = listOf(
            WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE
        )

        fun hasStoragePermissions(context: Context): Boolean = context.hasAllPermissions(permissions)
    }
}
