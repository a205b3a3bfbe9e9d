/*
 * Holds, under the instance lock, the state behind a download notification: a set of collected
 * audiobook ids, the last error, and counts of chapters being removed versus already removed.
 * progressPercent is derived from those counts. DownloadStatusCache feeds the counts through
 * updateChapterState and adds or drops ids, and reset clears everything at once.
 */
package com.lanvivan.app.audio2.download.tracker

internal class DownloadNotificationSession {
    @get:Synchronized
    var error: Throwable? = null
        private set
    private val audiobookIds = LinkedHashSet<String>()

    private var removingCount: Int = 0
    private var removedCount: Int = 0

    val progressPercent: Int?
        @Synchronized
        get() = (removingCount + removedCount).let { total ->
            if (total > 0) {
                // Example: 1 chapter still removing and 3 removed gives 3 * 100 / 4 = 75; with
                // nothing counted the result is null.
                removedCount * 100 / total
            } else {
                null
            }
        }

    @Synchronized
    fun addAudiobook(audiobookId: String) {
        audiobookIds.add(audiobookId)
    }

    @Synchronized
    fun reset() {
        error = null
        audiobookIds.clear()
        removingCount = 0
        removedCount = 0
    }

    @Synchronized
    fun hasActiveAudiobooks() = audiobookIds.isNotEmpty()

    @Synchronized
    fun containsAudiobook(audiobookId: String) = audiobookId in audiobookIds

    @Synchronized
    fun removeAudiobook(audiobookId: String) {
        audiobookIds.remove(audiobookId)
    }

    @Synchronized
    fun updateChapterState(wasRemoving: Boolean, isRemoving: Boolean, isRemoved: Boolean) {
        if (wasRemoving) removingCount--
        if (isRemoving) removingCount++
        if (isRemoved) removedCount++
        if (removingCount == 0) {
            removedCount = 0
        }
    }
    @Synchronized
    fun setError(error: Throwable) {
        this.error = error
    }

}
