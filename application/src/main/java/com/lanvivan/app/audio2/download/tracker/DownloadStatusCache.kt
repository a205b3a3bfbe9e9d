/*
 * Keeps an in-memory index of chapter downloads per audiobook and a running summary per audiobook
 * (bytes expected and downloaded, completed and in-progress chapter counts), updated incrementally
 * rather than recomputed. Every add or remove goes through updateStatus, which subtracts the
 * replaced download's contribution and adds the new one, then tells the
 * DownloadNotificationSession about removal progress and about audiobooks that stopped or
 * restarted downloading. Public readers and mutators are synchronized on the instance, and
 * applyToChapters and applyToStatuses run caller code on the live maps inside that lock. Changes
 * signal collectors through updatesFlow, which carries no data, so they must re-read state.
 */
package com.lanvivan.app.audio2.download.tracker

import com.lanvivan.common.fail
import com.google.android.exoplayer2.offline.Download.STATE_COMPLETED
import com.google.android.exoplayer2.offline.Download.STATE_FAILED
import com.google.android.exoplayer2.offline.Download.STATE_REMOVING
import com.google.android.exoplayer2.offline.Download.STATE_STOPPED
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

internal class DownloadStatusCache(
    private val notificationSession: DownloadNotificationSession
) {
    /**
     * chaptersCount is not derived from the chapter map; only setChaptersCount sets it and
     * clearProgress nulls it.
     */
    data class AudiobookStatusInternal(
        val downloadedBytes: Long,
        val expectedBytes: Long,
        val downloadedCount: Int,
        val downloadingCount: Int,
        val audiobookId: String,
        val chaptersCount: Int?,
    ) {
        val isDownloading: Boolean get() = downloadingCount > 0

        companion object {
            fun forAudiobook(audiobookId: String): AudiobookStatusInternal =
                AudiobookStatusInternal(0, 0, 0, 0, audiobookId, null)
        }
    }

    /**
     * audiobookId to chapter index to the latest download reported for that chapter.
     */
    private val chaptersByAudiobook = mutableMapOf<String, MutableMap<Int, ImmutableDownload>>()
    private val statusByAudiobook = mutableMapOf<String, AudiobookStatusInternal>()
    /**
     * With replay = 1 and DROP_OLDEST, tryEmit never fails or suspends, and a new collector
     * immediately receives the latest signal.
     */
    private val updates = MutableSharedFlow<Unit>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val updatesFlow: SharedFlow<Unit> get() = updates

    /**
     * The lambda gets the live map, or null when the audiobook has no chapters; edits made through
     * it bypass updateStatus, so summaries are not adjusted.
     */
    @Synchronized fun <R> applyToChapters(audiobookId: String, code: (MutableMap<Int, ImmutableDownload>?) -> R): R {
        return code(chaptersByAudiobook[audiobookId])
    }

    @Synchronized fun <R> applyToStatuses(code: (MutableMap<String, AudiobookStatusInternal>) -> R): R {
        return code(statusByAudiobook)
    }

    fun emitUpdate() {
        updates.tryEmit(Unit)
    }

    /**
     * Unknown ids are ignored, and no update is emitted either way.
     */
    @Synchronized fun clearProgress(audiobookId: String) {
        statusByAudiobook[audiobookId]?.also {
            statusByAudiobook[audiobookId] = it.copy(chaptersCount = null)
        }
    }

    /**
     * Starts from an all-zero summary when the audiobook is unknown; does not emit an update.
     */
    @Synchronized fun setChaptersCount(audiobookId: String, chaptersCount: Int) {
        val current = statusByAudiobook[audiobookId]
            ?: AudiobookStatusInternal.forAudiobook(audiobookId)
        statusByAudiobook[audiobookId] = current.copy(chaptersCount = chaptersCount)
    }

    /**
     * For an absent chapter, remove returns null and updateStatus exits early because null equals
     * null, yet an update is still emitted whenever the audiobook itself is known.
     */
    @Synchronized fun removeChapter(audiobookId: String, chapterIndex: Int) {
        chaptersByAudiobook[audiobookId]?.also { chapters ->
            updateStatus(audiobookId, oldState = chapters.remove(chapterIndex), newState = null)
            emitUpdate()
        }
    }

    /** Drops every chapter of the audiobook, then its totals. */
    @Synchronized fun removeAudiobook(audiobookId: String) {
        // Keys are copied first because removeChapter mutates this map; each removal subtracts its
        // chapter and notifies the session before the summary is dropped. The nested synchronized
        // calls work because the lock is reentrant.
        chaptersByAudiobook[audiobookId]?.keys?.toList()?.forEach { removeChapter(audiobookId, it) }
        chaptersByAudiobook.remove(audiobookId)
        statusByAudiobook.remove(audiobookId)
        emitUpdate()
    }

    /**
     * Emits a single update for the whole batch instead of one per download.
     */
    @Synchronized fun addDownloads(downloads: List<ImmutableDownload>) {
        downloads.forEach { putDownload(it) }
        emitUpdate()
    }

    @Synchronized fun addDownload(download: ImmutableDownload) {
        putDownload(download)
        emitUpdate()
    }

    @Synchronized fun getStatus(audiobookId: String): AudiobookStatusInternal? =
        statusByAudiobook[audiobookId]


    @Synchronized fun getDownload(audiobookId: String, chapterIndex: Int): ImmutableDownload? {
        return chaptersByAudiobook[audiobookId]?.get(chapterIndex)
    }

    /**
     * This method is @Synchronized by callers
     */
    private fun putDownload(download: ImmutableDownload) {
        // put returns the download previously stored at that index, so a re-reported chapter
        // replaces its old contribution instead of being counted twice.
        download.idWithIndex.also { id ->
            val chapters = chaptersByAudiobook.getOrPut(id.audiobookId) { mutableMapOf() }
            updateStatus(id.audiobookId, oldState = chapters.put(id.chapterIndex, download), newState = download)
        }
    }

    private fun updateStatus(audiobookId: String, oldState: ImmutableDownload?, newState: ImmutableDownload?) {
        // When old and new are equal by equals, or both null, nothing is recomputed and the
        // session is not notified.
        if (oldState == newState) return
        val oldStatus = statusByAudiobook[audiobookId]
            ?: AudiobookStatusInternal.forAudiobook(audiobookId)

        // Example: a chapter moving from in progress at 40 of 100 bytes to completed: the old pass
        // subtracts 100 expected, 40 downloaded and one downloading; the new pass adds 100
        // expected, 100 downloaded and one completed, a net change of +60 downloaded bytes.
        var newSummary = oldStatus.copy()
        if (oldState != null) {
            newSummary = newSummary.copy(
                expectedBytes = newSummary.expectedBytes - oldState.contentLength
            )
            when (oldState.state) {
                // These states are reported through fail() and never counted.
                STATE_STOPPED, STATE_FAILED, STATE_REMOVING -> fail()
                // A completed chapter counts its full contentLength as downloaded, not its
                // bytesDownloaded.
                STATE_COMPLETED -> {
                    newSummary = newSummary.copy(downloadedBytes = newSummary.downloadedBytes - oldState.contentLength)
                    newSummary = newSummary.copy(downloadedCount = newSummary.downloadedCount - 1)
                }
                else -> {
                    // Every other state counts as in progress, contributing the bytes downloaded
                    // so far.
                    newSummary = newSummary.copy(downloadingCount = newSummary.downloadingCount - 1)
                    newSummary = newSummary.copy(downloadedBytes = newSummary.downloadedBytes - oldState.bytesDownloaded)
                }
            }
        }
        // Same accounting as the pass above with the signs reversed.
        if (newState != null) {
            newSummary = newSummary.copy(
                expectedBytes = newSummary.expectedBytes + newState.contentLength
            )
            when (newState.state) {
                STATE_STOPPED, STATE_FAILED, STATE_REMOVING -> fail()
                STATE_COMPLETED -> {
                    newSummary = newSummary.copy(downloadedBytes = newSummary.downloadedBytes + newState.contentLength)
                    newSummary = newSummary.copy(downloadedCount = newSummary.downloadedCount + 1)
                }
                else -> {
                    newSummary = newSummary.copy(downloadingCount = newSummary.downloadingCount + 1)
                    newSummary = newSummary.copy(downloadedBytes = newSummary.downloadedBytes + newState.bytesDownloaded)
                }
            }
        }

        // The summary stays in the map even after its last chapter is gone; only removeAudiobook
        // deletes it.
        this.statusByAudiobook[audiobookId] = newSummary

        notifySession(oldState, newState, oldStatus, newSummary, audiobookId)
    }

    private fun notifySession(
        oldState: ImmutableDownload?,
        newState: ImmutableDownload?,
        oldStatus: AudiobookStatusInternal,
        newStatus: AudiobookStatusInternal,
        audiobookId: String
    ) {
        // A chapter counts as removed only when it was in the removing state and has now left the
        // map.
        notificationSession.updateChapterState(
            wasRemoving = oldState?.state == STATE_REMOVING,
            isRemoving = newState?.state == STATE_REMOVING,
            isRemoved = oldState?.state == STATE_REMOVING && newState == null
        )

        // An audiobook whose last in-progress chapter stopped, with at least one completed
        // chapter, joins the session; one that starts downloading again is taken out.
        if (oldStatus.isDownloading && !newStatus.isDownloading && newStatus.downloadedCount > 0) {
            notificationSession.addAudiobook(audiobookId)
        } else if (!oldStatus.isDownloading && newStatus.isDownloading) {
            notificationSession.removeAudiobook(audiobookId)
        }
    }
}
