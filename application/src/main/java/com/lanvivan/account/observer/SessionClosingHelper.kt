/*
 * Wipes a signed-out session's local state: first it removes all downloaded audiobooks, books and
 * comicbooks, and only when that removal completes does it run a fixed chain of clean-up steps.
 * The steps clear the databases, release image loaders and cached comic files, delete the disk
 * cache directory, cancel background work, reset several preference stores, broadcast an audio
 * stop, cancel notifications, and reset push, cache, logger user, library language and analytics.
 * Each step is a private method run synchronously inside doOnCompleted, so the order of calls in
 * onSessionClosed is the order of effects. Nothing happens until the returned Completable is
 * subscribed.
 */
package com.lanvivan.account.observer

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.WorkManager
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.app.preferences.ReaderPreferences
import com.lanvivan.common.logger.Logger
import com.lanvivan.data.cache.CacheManager
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.repository.FeaturesRepository
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.usecase.comicbook.ComicbookFilesUsecase
import com.lanvivan.domain.usecase.common.ClearDatabasesUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.utils.LibraryLanguageNotifier
import com.lanvivan.utils.ImageLoaderHelper
import com.lanvivan.utils.push.PushManager
import java.io.File
import rx.Completable

internal class SessionClosingHelper(
        private val downloadUsecase: DownloadUsecase,
        private val comicbookFilesUsecase: ComicbookFilesUsecase,
        private val clearDatabasesUsecase: ClearDatabasesUsecase,
        private val pushManager: PushManager,
        private val localBroadcastManager: LocalBroadcastManager,
        private val prefsRepository: PrefsRepository,
        private val featuresRepository: FeaturesRepository,
        private val preferences: Preferences,
        private val cacheManager: CacheManager,
        private val imageLoaderHelper: ImageLoaderHelper,
        private val workManager: WorkManager,
        private val libraryLanguageNotifier: LibraryLanguageNotifier,
        private val analyticsUpdateMetaAction: () -> Unit,
        private val cancelAllNotificationAction: () -> Unit,
        private val cacheDirectory: File,
        private val readerPreference: ReaderPreferences
) : SessionClosingListener {

    /**
     * If the download removal fails, no clean-up step runs and the error reaches the subscriber.
     * An exception thrown by any step ends the chain with an error and skips every later step.
     * fromApplication only decides whether the process is killed at the end.
     */
    override fun onSessionClosed(fromApplication: Boolean): Completable {
        val priority = Logger.Priority.INFO
        // The message string is built only when INFO is at or above the logger's current minimum
        // priority; every method here uses the same guard.
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "onClosed() fromApplication = $fromApplication", null)
        }

        // Termination must stay last because System.exit stops the process and nothing queued
        // after it would run. The subscriber's onCompleted is never reached when fromApplication
        // is false.
        return downloadUsecase.removeAllOfTypes(Audiobook::class, Book::class, Comicbook::class)
                .doOnCompleted { clearDatabases() }
                .doOnCompleted { releaseImageLoaders() }
                .doOnCompleted { clearDiskCache() }
                .doOnCompleted { releaseWorkers() }
                .doOnCompleted { resetAppPreferenceToDefault() }
                .doOnCompleted { resetUserPreference() }
                .doOnCompleted { resetAppReaderPreferenceToDefault() }
                .doOnCompleted { resetFeaturesPreference() }
                .doOnCompleted { sendBroadcasts() }
                .doOnCompleted { removeAllNotifications() }
                .doOnCompleted { cleanUp() }
                .doOnCompleted { if (!fromApplication) terminateApplication() }
    }

    private fun clearDatabases() {
        val priority = Logger.Priority.INFO
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "clearDatabases(): ", null)
        }
        // await blocks the thread that delivered the removal's completion until the databases are
        // cleared, and rethrows a failure into the chain, so later steps start with empty
        // databases.
        clearDatabasesUsecase.clearDatabases().await()
    }

    private fun releaseImageLoaders() {
        val priority = Logger.Priority.INFO
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "releaseImageLoaders(): ", null)
        }

        // The loaders are released before the comic files they may be reading are removed.
        imageLoaderHelper.release()
        comicbookFilesUsecase.removeAllCachedFiles()
    }

    private fun clearDiskCache() {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "clearDiskCache(): ", null)
        }

        // The exists check skips missing directories. deleteRecursively also removes the directory
        // itself, and its Boolean result is ignored, so a partial delete does not stop the chain.
        cacheDirectory.takeIf { it.exists() }
                ?.deleteRecursively()
    }

    private fun releaseWorkers() {
        val priority = Logger.Priority.INFO
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "releaseWorkers(): ", null)
        }
        // The returned operation is not awaited, so work may still be stopping when later steps
        // run.
        workManager.cancelAllWork()
    }

    private fun resetFeaturesPreference() {
        val priority = Logger.Priority.INFO
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "resetFeaturesPreference(): ", null)
        }

        // Blocks like clearDatabases, so feature flags are cleared before the broadcast and
        // notification steps.
        featuresRepository.clear()
                .await()
    }

    private fun resetAppPreferenceToDefault() {
        val priority = Logger.Priority.INFO
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "resetAppPreferenceToDefault(): ", null)
        }
        preferences.clearAllUserData()
    }

    private fun resetUserPreference() {
        val priority = Logger.Priority.INFO
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "resetUserPreference(): ", null)
        }
        prefsRepository.clearAllUserData()
    }

    private fun resetAppReaderPreferenceToDefault() {
        val priority = Logger.Priority.INFO
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "resetAppReaderPreferenceToDefault(): ", null)
        }
        readerPreference.clearData()
    }

    private fun sendBroadcasts() {
        val priority = Logger.Priority.INFO
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "sendBroadcasts():", null)
        }

        // Goes only to receivers registered with this LocalBroadcastManager inside the app
        // process.
        localBroadcastManager.sendBroadcast(Intent("com.lanvivan.STOP_AUDIO2"))
    }

    private fun removeAllNotifications() {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "removeAllNotifications(): ", null)
        }
        cancelAllNotificationAction()
    }

    private fun cleanUp() {
        val priority = Logger.Priority.INFO
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "cleanUp(): ", null)
        }

        pushManager.unregister()
        cacheManager.clear()
        // Undoes the Logger.setUser call made when a session opens.
        Logger.setUser(null)
        // A null value publishes "no library language" to whatever observes the notifier.
        libraryLanguageNotifier.put(null)
        analyticsUpdateMetaAction()
    }

    private fun terminateApplication() {
        val priority = Logger.Priority.INFO
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "terminateApplication(): ", null)
        }
        // Exit status 0 ends the process immediately, including any work still running from
        // releaseWorkers.
        System.exit(0)
    }

    companion object {
        private const val TAG = "SessionClosingHelper"
    }
}
