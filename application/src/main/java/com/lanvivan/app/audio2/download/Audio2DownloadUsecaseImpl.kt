/*
 * Turns requests to download, remove or cancel audiobook chapters into ExoPlayer download
 * commands, sending them to Audio2DownloadService or, if the service does not accept them,
 * straight to the DownloadManagers. To start a download, the code takes the requested chapter
 * indices, drops chapters that are already completed and picks one offline source per track. It
 * then checks free space against bytes reserved by other downloads and enqueues the requests on
 * the IO dispatcher. Each chapter is marked pending in the tracker before its request is sent or
 * removed. Most entry points do nothing while the tracker reports the audiobook as removing.
 */
package com.lanvivan.app.audio2.download

import android.content.Context
import android.net.Uri
import com.lanvivan.app.audio2.common.Audio2IdHelper
import com.lanvivan.app.audio2.common.Audio2IdHelper.toIdWithIndex
import com.lanvivan.app.audio2.download.DownloadData.Companion.setDownloadData
import com.lanvivan.app.audio2.download.tracker.Audio2DownloadTracker
import com.lanvivan.app.audio2.injection.PrimaryStorage
import com.lanvivan.app.audio2.injection.SdCardStorage
import com.lanvivan.app.preferences.PlayerPreferences
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.common.bytesToMegabytes
import com.lanvivan.common.android.hasExternalFilesDir
import com.lanvivan.common.logger.Logger
import com.lanvivan.data.local.store.Audio2FilesStore
import com.lanvivan.domain.model.Audio2Playlist
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.usecase.audiobook.Audio2DownloadUsecase
import com.lanvivan.domain.usecase.audiobook.Audio2PlaylistUsecase
import com.lanvivan.downloader.base.exception.DownloaderException
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

/**
 * Application-wide implementation that keeps no state of its own beyond the injected storages,
 * tracker and stores.
 */
@Singleton
class Audio2DownloadUsecaseImpl @Inject constructor(
    private val context: Context,
    private val playlistUsecase: Audio2PlaylistUsecase,
    private val downloadTracker: Audio2DownloadTracker,
    private val audio2FilesStore: Audio2FilesStore,
    @PrimaryStorage private val downloadManagerPrimary: DownloadManager,
    @SdCardStorage private val downloadManagerSdCard: DownloadManager?,
) : Audio2DownloadUsecase {

    /**
     * Built again on each access, so it holds one or two managers; the SD card manager is included
     * only when it was injected.
     */
    private val downloadManagers: List<DownloadManager>
        get() = listOfNotNull(
            downloadManagerPrimary,
            downloadManagerSdCard
        )

    private inline fun log(
        priority: Logger.Priority = Logger.Priority.DEBUG,
        message: () -> String,
    ) {
        // The message lambda runs only when the priority passes, so the string is not built for
        // filtered-out logs.
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "Audio2DownloadUsecaseImpl", message(), null)
        }
    }

    /**
     * Returns true and reports an out-of-space error when free space minus reserved bytes is below
     * the download size plus the threshold. Example: 100 MB to download, 120 MB free and 20 MB
     * reserved means 105 MB is needed but only 100 MB is available, so it returns true.
     */
    private fun hasInsufficientSpace(downloadSize: Long): Boolean {
        val reservedByOtherDownloads = downloadTracker.getReservedBytes()
        val freeSpaceInDirectory = audio2FilesStore.getFreeSpaceBytes(
            useSdCard = PlayerPreferences.saveOnSdCard,
        )
        log {
            "checkNoFreeSpace(): downloadSize=${downloadSize.bytesToMegabytes()}mb " +
                "freeSpaceInDirectory=${freeSpaceInDirectory.bytesToMegabytes()}mb " +
                "reservedByOtherDownloads=${reservedByOtherDownloads.bytesToMegabytes()}mb"
        }

        val needForDownloadBytes = downloadSize + requiredTotalSizeBytesThreshold
        val availableSpaceBytes = freeSpaceInDirectory - reservedByOtherDownloads

        if (availableSpaceBytes < needForDownloadBytes) {
            val error = DownloaderException.OutOfSpaceStorageException(
                freeSpaceBytes = availableSpaceBytes,
                requiredSpaceBytes = needForDownloadBytes,
                alreadyDownloadedBytes = 0,
            )
            log { "checkNoFreeSpace(): error = $error" }
            // The error reaches the tracker but stays out of the final notification; the caller
            // aborts without enqueuing anything.
            downloadTracker.reportError(error, showInFinalNotification = false)
            return true
        }
        return false
    }

    private fun failDownload(message: String) {
        val exception = IllegalStateException(message)
        downloadTracker.reportError(exception, showInFinalNotification = false)
    }

    /**
     * Requests every track index of the playlist; already-completed chapters are filtered out
     * later in startDownloadChapters.
     */
    override suspend fun downloadAudiobook(audiobook: Audiobook, isCellularAllowed: Boolean) {
        if (downloadTracker.isAudiobookRemoving(audiobook.uuid)) {
            log(Logger.Priority.WARNING) { "tried to start download audiobook in indeterminate state" }
            return
        }

        val playlist = playlistUsecase.getPlaylist(audiobook.uuid)
        val indices = playlist.tracks.indices.toSet()
        startDownloadChapters(audiobook, indices, isCellularAllowed)
    }

    /**
     * Returns early unless the audiobook has active downloads and is not being removed. Otherwise
     * it removes every download that is not already removing and deletes the playlist.
     */
    override fun removeAudiobookDownload(audiobookId: String) {
        if (!downloadTracker.hasActiveDownloads(audiobookId)) {
            log(Logger.Priority.WARNING) { "tried to remove not downloaded audiobook" }
            return
        }

        if (downloadTracker.isAudiobookRemoving(audiobookId)) {
            log(Logger.Priority.WARNING) { "tried to remove audiobook in indeterminate state" }
            return
        }

        val downloads = downloadTracker
            .getNotRemovingDownloads(audiobookId)
            .map { it.idWithIndex }
        removeDownloads(downloads)
        playlistUsecase.deletePlaylist(audiobookId)
    }

    /**
     * Unlike removeAudiobookDownload, only active downloads are removed and the playlist is kept.
     */
    override fun cancelDownload(audiobookId: String) {
        if (downloadTracker.isAudiobookRemoving(audiobookId)) {
            log(Logger.Priority.WARNING) { "tried to cancel audiobook in indeterminate state" }
            return
        }

        val idsWithIndices = downloadTracker
            .getActiveDownloads(audiobookId)
            .map { it.idWithIndex }
        removeDownloads(idsWithIndices)
    }

    override suspend fun downloadFromChapter(
        audiobook: Audiobook,
        chapterIndex: Int,
        isCellularAllowed: Boolean,
    ) {
        startDownloadChapters(audiobook, setOf(chapterIndex), isCellularAllowed)
    }

    /**
     * Restarts the same chapters with a new cellular flag. The old requests are removed first,
     * then the code waits until the tracker reports the audiobook as not started before enqueuing
     * again.
     */
    override suspend fun downloadAudiobookOverCellular(
        audiobook: Audiobook,
        isCellularAllowed: Boolean,
    ) {
        val ids = downloadTracker
            .getNotRemovingDownloads(audiobook.uuid)
            .map { it.idWithIndex }
        // The set of chapter indices from the removed downloads becomes the set to download again.
        val indices = ids.mapTo(mutableSetOf()) { it.chapterIndex }

        removeDownloads(ids)
        waitAudiobookNotDownloaded(audiobook.uuid)
        startDownloadChapters(audiobook, indices, isCellularAllowed)
    }

    /**
     * Removes only that one chapter's download through removeDownloads, so the chapter is also
     * marked pending.
     */
    override fun prioritizeChapter(audiobookId: String, chapterIndex: Int) {
        val downloadsToCancel = listOf(
            Audio2IdHelper.IdWithIndex(audiobookId, chapterIndex)
        )
        removeDownloads(downloadsToCancel)
    }

    /**
     * If the service refuses the command, every manager is cleared directly. In either case, all
     * playlists are reset afterwards.
     */
    override fun stopAllDownloads() {
        if (!Audio2DownloadService.sendRemoveAllDownloads(context = context)) {
            downloadManagers.forEach { downloadManager ->
                downloadManager.removeAllDownloads()
            }
        } else {
            // The service removes only on the chosen storage, so the other managers are handled here.
            val serviceManager = selectDownloadManager()
            downloadManagers.filter { it !== serviceManager }.forEach { downloadManager ->
                downloadManager.removeAllDownloads()
            }
        }
        playlistUsecase.resetPlaylists()
    }

    override fun cancelAllDownloads() {
        // The service cancels only on the chosen storage, so the other managers are handled here.
        val serviceManager = selectDownloadManager().takeIf { Audio2DownloadService.sendCancelAllDownloads(context = context) }
        // serviceManager is null when the service refused the command, so the filter keeps every
        // manager and all of them are handled here.
        downloadManagers.filter { it !== serviceManager }.forEach { downloadManager ->
            val notRemovingDownloads = downloadManager.currentDownloads
                .filter { download -> download.state != Download.STATE_REMOVING }
            // Each download that is not already removing is marked pending in the tracker and then
            // removed by its request id.
            notRemovingDownloads.forEach { download ->
                val (audiobookId, chapterIndex) = download.toIdWithIndex()
                downloadTracker.addPendingDownload(audiobookId, chapterIndex)
                downloadManager.removeDownload(download.request.id)
            }
        }
    }

    /**
     * Shared path for every start request. It stops at the first failed check, reports that
     * failure to the tracker and does not throw.
     */
    @Suppress("NestedBlockDepth", "LongMethod")
    private suspend fun startDownloadChapters(
        audiobook: Audiobook,
        chapterIndices: Set<Int>,
        isCellularAllowed: Boolean,
    ) {
        val uuid = audiobook.uuid
        val playlist = playlistUsecase.getPlaylist(uuid)
        if (!playlistUsecase.hasDownloadableTrack(audiobook, playlist)) {
            failDownload("Download is not available for audiobook $uuid")
            return
        }

        // Keyed by chapter index, which is compared with each track's position in
        // downloadableTracks.
        val completedDownloads = downloadTracker.getCompletedDownloads(audiobook.uuid)

        // Example: with requested indices {0, 1, 2} where chapter 1 is completed, only positions 0
        // and 2 remain.
        val availableTracks = playlist.downloadableTracks
            .withIndex()
            .filter { (index, _) ->
                index in chapterIndices && !completedDownloads.containsKey(index)
            }
            .ifEmpty {
                failDownload("Not found available chapter indices for audiobook $uuid, indices $chapterIndices")
                // Returns from startDownloadChapters itself, because ifEmpty is inline.
                return
            }
        // Read once, so every chapter in this batch uses the same quality.
        val highDownloadQuality = Preferences.audiobookOffline.highDownloadQuality
        val offlineSources = availableTracks.map { (index, track) ->
            IndexedValue(
                index,
                track.selectOfflineSource(
                    highQuality = highDownloadQuality,
                )
            )
        }
        // Total size of the chosen sources, which is checked against free space as a single
        // amount.
        val totalDownloadSizeBytes = offlineSources.sumOf { it.value.size }

        if (hasInsufficientSpace(totalDownloadSizeBytes)) {
            return
        }
        // Runs only after the space check passes and before any request is sent.
        playlistUsecase.handleAudioReadyEvent(uuid)
        withContext(Dispatchers.IO) {
            enqueueDownloads(
                offlineSources = offlineSources,
                audiobook = audiobook,
                isCellularAllowed = isCellularAllowed,
            )
        }
    }

    /**
     * Builds one request per source and marks its chapter pending as it goes. The whole batch goes
     * to the service, or, if the service refuses it, to the manager picked by
     * selectDownloadManager.
     */
    fun enqueueDownloads(
        offlineSources: List<IndexedValue<Audio2Playlist.OfflineSource>>,
        audiobook: Audiobook,
        isCellularAllowed: Boolean,
    ) {
        val downloadRequests = offlineSources.map { (index, offlineSource) ->
            val uri = Uri.parse(offlineSource.url)
            val data = DownloadData(
                expectedSize = offlineSource.size,
                audiobookTitle = audiobook.title,
                isCellularAllowed = isCellularAllowed,
            )
            val chapterId = Audio2IdHelper.buildChapterId(audiobook.uuid, index)
            downloadTracker.addPendingDownload(audiobook.uuid, index)

            // The request id is the chapter id, so removeDownloads can target the same download by
            // rebuilding that id from the audiobook id and index.
            DownloadRequest.Builder(chapterId, uri).setDownloadData(data).build()
        }
        val sentToForegroundService = Audio2DownloadService.sendAddDownloads(
            context = context,
            downloadRequests = downloadRequests,
        )
        if (!sentToForegroundService) {
            val downloadManager = selectDownloadManager()
            downloadRequests.forEach { downloadManager.addDownload(it) }
        }
    }

    /**
     * Uses the SD card only when the preference is set and external files are available. If the SD
     * manager was not injected, it falls back to the primary manager.
     */
    private fun selectDownloadManager(): DownloadManager {
        val saveOnSdCard = PlayerPreferences.saveOnSdCard
        return when {
            saveOnSdCard
                    && context.hasExternalFilesDir() -> downloadManagerSdCard ?: downloadManagerPrimary

            else -> downloadManagerPrimary
        }
    }

    /**
     * Marks each chapter pending, then removes the chapter ids on the service's storage or
     * directly on each manager. Ids that a manager does not hold are still passed to it.
     */
    fun removeDownloads(idsWithIndices: List<Audio2IdHelper.IdWithIndex>) {
        val chapterIds = idsWithIndices.map { (audiobookId, index) ->
            downloadTracker.addPendingDownload(audiobookId, index)
            Audio2IdHelper.buildChapterId(audiobookId, index)
        }

        val sentToForegroundService = Audio2DownloadService.sendRemoveDownloads(
            context = context,
            chapterIds = chapterIds,
        )
        if (!sentToForegroundService) {
            downloadManagers.forEach { manager ->
                chapterIds.forEach { chapterId ->
                    manager.removeDownload(chapterId)
                }
            }
        } else {
            // The service removes only on the chosen storage, so the other managers are handled here.
            val serviceManager = selectDownloadManager()
            downloadManagers.filter { it !== serviceManager }.forEach { manager ->
                chapterIds.forEach { chapterId ->
                    manager.removeDownload(chapterId)
                }
            }
        }
    }

    /**
     * Suspends until the first status emission for which isNotStarted is true.
     */
    private suspend fun waitAudiobookNotDownloaded(audiobookId: String) {
        downloadTracker.observeAudiobookStatus(audiobookId)
            .filter { it.isNotStarted() }
            .first()
    }

    /**
     * The threshold is 5,242,880 bytes and is added to every download size in
     * hasInsufficientSpace.
     */
    companion object {
        // 5 MB kept free on top of the download size
        private const val requiredTotalSizeBytesThreshold = 5L * 1024 * 1024
    }
}
