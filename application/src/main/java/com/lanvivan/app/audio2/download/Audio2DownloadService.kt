package com.lanvivan.app.audio2.download

import android.app.Notification
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.Scheduler
import com.lanvivan.R
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.audio2.common.Audio2IdHelper
import com.lanvivan.app.audio2.common.Audio2IdHelper.toIdWithIndex
import com.lanvivan.app.audio2.download.tracker.Audio2DownloadTracker
import com.lanvivan.app.audio2.download.tracker.Audio2DownloadTracker.NotificationProgress
import com.lanvivan.app.audio2.injection.PrimaryStorage
import com.lanvivan.app.audio2.injection.SdCardStorage
import com.lanvivan.common.logger.Logger
import com.lanvivan.app.preferences.PlayerPreferences
import javax.inject.Inject

/**
 * The foreground service that runs the audiobook chapter downloads of one storage: the primary
 * one, or the SD card (each subclass is its own service, so both can run at once). The commands
 * go to the service of the storage that the settings choose; when Android refuses to start a
 * foreground service, the senders return false and the caller talks to the managers directly.
 */
abstract class Audio2DownloadService : DownloadService(
    NOTIFICATION_ID,
    DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
    CHANNEL_ID,
    R.string.audio2_download_channel_name,
    0
) {

    @Inject
    @field:PrimaryStorage
    lateinit var primaryDownloadManager: DownloadManager

    @Inject
    @field:SdCardStorage
    @JvmField
    var sdCardDownloadManager: DownloadManager? = null

    @Inject
    lateinit var downloadTracker: Audio2DownloadTracker

    override fun onCreate() {
        // Injected before the base class asks for the download manager in its onCreate.
        Lanvivan.get(this).applicationComponent.audio2DownloadService().inject(this)
        super.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == ACTION_CANCEL_ALL_DOWNLOADS) {
            cancelAllDownloads()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    // Each chapter that is not already being removed is marked pending, then removed
    private fun cancelAllDownloads() {
        val downloadManager = getDownloadManager()
        downloadManager.currentDownloads
            .filter { it.state != Download.STATE_REMOVING }
            .forEach { download ->
                val (audiobookId, chapterIndex) = download.toIdWithIndex()
                downloadTracker.addPendingDownload(audiobookId, chapterIndex)
                downloadManager.removeDownload(download.request.id)
            }
    }

    override fun getDownloadManager(): DownloadManager =
        if (this is Audio2DownloadServiceSdCard) sdCardDownloadManager ?: primaryDownloadManager else primaryDownloadManager

    // Downloads need no scheduled restart: the app enqueues them again when they are asked for.
    override fun getScheduler(): Scheduler? = null

    override fun getForegroundNotification(downloads: MutableList<Download>, notMetRequirements: Int): Notification {
        val progress = downloadTracker.getNotificationProgress()
        val title = when (progress) {
            is NotificationProgress.Removing -> getString(R.string.audio2_download_removing)
            is NotificationProgress.SingleDownload -> progress.titleOfFirst
            is NotificationProgress.Download ->
                getString(R.string.audio2_download_progress, progress.finishedAudiobooks, progress.totalAudiobooks)
        }
        // Built with this build's androidx.core: ExoPlayer's DownloadNotificationHelper calls a
        // NotificationCompat member (setForegroundServiceBehavior) that core 1.6 lacks.
        val percents = downloads.filter { it.state == Download.STATE_DOWNLOADING }.map { it.percentDownloaded }.filter { it >= 0 }
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.notification)
            .setContentTitle(title)
            .setOngoing(true)
            .setProgress(100, percents.average().takeUnless { it.isNaN() }?.toInt() ?: 0, percents.isEmpty())
            .build()
    }

    companion object {
        private const val TAG = "Audio2DownloadService"
        private const val NOTIFICATION_ID = 1722
        private const val CHANNEL_ID = "com_lanvivan_notification_channels_downloads"
        private const val ACTION_CANCEL_ALL_DOWNLOADS = "com.lanvivan.audio2.action.CANCEL_ALL_DOWNLOADS"

        // The service of the storage that the settings choose
        private fun serviceClass(): Class<out Audio2DownloadService> =
            if (PlayerPreferences.saveOnSdCard) Audio2DownloadServiceSdCard::class.java
            else Audio2DownloadServicePrimaryStorage::class.java

        /**
         * Starts the service in the foreground with the intent; false when Android does not let a
         * foreground service start now.
         */
        private fun send(context: Context, intent: Intent): Boolean = try {
            ContextCompat.startForegroundService(context, intent)
            true
        } catch (error: Exception) {
            if (!ForegroundServiceStartChecks.isForegroundServiceStartNotAllowed(error) && error !is IllegalStateException) {
                throw error
            }
            Logger.log(Logger.Priority.WARNING, TAG, "send(): ${intent.action}", error)
            false
        }

        fun sendAddDownloads(context: Context, downloadRequests: List<DownloadRequest>): Boolean =
            downloadRequests.all { request ->
                send(context, buildAddDownloadIntent(context, serviceClass(), request, true))
            }

        fun sendRemoveDownloads(context: Context, chapterIds: List<String>): Boolean =
            chapterIds.all { chapterId ->
                send(context, buildRemoveDownloadIntent(context, serviceClass(), chapterId, true))
            }

        fun sendRemoveAllDownloads(context: Context): Boolean =
            send(context, buildRemoveAllDownloadsIntent(context, serviceClass(), true))

        fun sendCancelAllDownloads(context: Context): Boolean =
            send(context, Intent(context, serviceClass()).setAction(ACTION_CANCEL_ALL_DOWNLOADS).putExtra(KEY_FOREGROUND, true))
    }
}
