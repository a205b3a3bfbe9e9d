/*
 * Deletes the "audiobooks" folder under the library directory in the background, first saving the
 * names of its entries to PlayerPreferences.removedAudio1Ids when there are any. The companion
 * enqueue schedules it once through WorkManager with no constraints.
 */
package com.lanvivan.app.audio2.compatibility

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lanvivan.app.preferences.PlayerPreferences
import com.lanvivan.data.local.store.FilesStore

class Audio1CleanWorker(
    appContext: Context,
    params: WorkerParameters,
) : Worker(appContext, params) {

    override fun doWork(): Result {
        val base = FilesStore.getLibraryDir(applicationContext).resolve("audiobooks")

        // list() returns null when the folder is missing or unreadable, and that case counts as no
        // ids, leaving the stored preference untouched.
        val ids = base.list()?.toList() ?: emptyList()
        if (ids.isNotEmpty()) {
            PlayerPreferences.removedAudio1Ids = ids
        }

        base.deleteRecursively()

        return Result.success()
    }

    companion object {
        fun enqueue(context: Context) {
            val request = OneTimeWorkRequest.Builder(Audio1CleanWorker::class.java).build()
            WorkManager.getInstance(context).enqueue(request)
        }
    }
}
