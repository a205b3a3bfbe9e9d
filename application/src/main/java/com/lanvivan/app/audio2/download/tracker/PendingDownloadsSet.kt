/*
 * Tracks, for each audiobook id, the chapter indices that are waiting for a download request,
 * together with the time of the last add. An audiobook's indices expire together 5 seconds after
 * its last add. Expiry is checked lazily, only in addPendingIndex and hasPendingForAudiobook.
 * Every public method is synchronized on the instance, so the map and its sets are changed under
 * one lock.
 */
package com.lanvivan.app.audio2.download.tracker

import android.os.SystemClock
import com.lanvivan.common.logger.Logger

/**
 * Holds chapter indices for which there should be a pending download request
 */
internal class PendingDownloadsSet {

    private val pendingIndices = mutableMapOf<String, IndicesWithTime>()

    private fun removeExpiredIndices(time: IndicesWithTime, audiobookId: String) {
        val now = SystemClock.elapsedRealtime()
        // Uses the monotonic elapsed clock. For example, a last add at 10000 ms and a check at
        // 15001 ms clears the whole set, while a check at 15000 ms keeps it.
        if (now - time.lastAddTime > 5000L && time.chapterIndices.isNotEmpty()) {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(
                    priority,
                    TAG,
                    "Remove pending downloads for audiobook $audiobookId after timeout: ${time.chapterIndices}",
                    null
                )
            }
            time.chapterIndices.clear()
        }
    }

    @Synchronized
    fun addPendingIndex(audiobookId: String, chapterIndex: Int) {
        val time = pendingIndices.getOrPut(audiobookId) { IndicesWithTime() }
        // Expiry runs before the time is stamped; otherwise the new time would keep old indices
        // alive.
        removeExpiredIndices(time, audiobookId)
        time.lastAddTime = SystemClock.elapsedRealtime()
        time.chapterIndices.add(chapterIndex)
    }

    @Synchronized
    fun clearAll() {
        pendingIndices.clear()
    }

    @Synchronized
    fun hasPendingDownloads(): Boolean {
        // Runs no expiry check, so indices older than 5 seconds still count until a later add or
        // per-audiobook query clears them.
        return pendingIndices.any { it.value.chapterIndices.isNotEmpty() }
    }

    @Synchronized
    fun hasPendingForAudiobook(audiobookId: String): Boolean {
        val time = pendingIndices[audiobookId] ?: return false
        removeExpiredIndices(time, audiobookId)
        return time.chapterIndices.isNotEmpty()
    }

    @Synchronized
    fun removePendingIndex(audiobookId: String, chapterIndex: Int) {
        // The audiobook's entry stays in the map even when its set becomes empty; the checks above
        // look only at whether sets are empty.
        pendingIndices[audiobookId]?.chapterIndices?.remove(chapterIndex)
    }

    private data class IndicesWithTime(
        val chapterIndices: MutableSet<Int> = mutableSetOf(),
        var lastAddTime: Long = 0,
    )

    companion object {
        private const val TAG = "PendingDownloadsSet"
    }

}
