/*
 * Loads an audiobook's playlist into a Player and keeps it in step with later playlist changes.
 * subscribePlayerOnPlaylistChanges launches one job that resets the player and collects maps of
 * index to MediaItem from PlaylistObserver. The first map replaces all items and seeks to the
 * position from findResumePosition. Later maps are split into runs of consecutive indices and
 * spliced in, rebuilding the whole list when the playing item is touched. Only one collection job
 * is kept, so a new subscription cancels the previous one, and errors other than cancellation
 * reach the errorHandler callback.
 */
package com.lanvivan.app.audio2.service.playlist

import android.support.v4.media.session.MediaSessionCompat
import com.lanvivan.app.audio2.service.errors.PreviewEndException
import com.lanvivan.app.audio2.service.tracking.ProgressTracker
import com.lanvivan.app.audio2.utils.mediaItems
import com.lanvivan.app.audio2.utils.toAudio2Playlist
import com.lanvivan.app.audio2.utils.toAudio2Track
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Audiobook
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class PlayerPreparer @AssistedInject constructor(
    private val playlistObserver: PlaylistObserver,
    @Assisted
    private val coroutineScope: CoroutineScope,
    @Assisted
    private val mediaSession: MediaSessionCompat,
    @Assisted
    private val errorHandler: (Throwable) -> Unit,
) {

    @AssistedFactory
    interface Factory {
        fun create(
            coroutineScope: CoroutineScope,
            mediaSession: MediaSessionCompat,
            errorHandler: (Throwable) -> Unit,
        ): PlayerPreparer
    }

    /**
     * Holds only the most recent collection job; always changed through replacePlaylistJob.
     */
    private var playlistJob: Job? = null

    /**
     * Splits entries into runs of consecutive keys in the map's iteration order. For example, keys
     * 2,3,4,7,8 give [[2,3,4],[7,8]]. An empty map gives a single empty list, which
     * updateMediaItems checks for.
     */
    private fun groupConsecutiveItems(mediaItemsUpdate: Map<Int, MediaItem>): List<MutableList<Map.Entry<Int, MediaItem>>> {
        val groupedItems = mutableListOf(mutableListOf<Map.Entry<Int, MediaItem>>())

        mediaItemsUpdate.forEach { entry ->
            val list = groupedItems.last()
            if (list.isEmpty() || list.last().key == entry.key - 1) {
                list.add(entry)
            } else {
                groupedItems.add(mutableListOf(entry))
            }
        }
        return groupedItems
    }

    /**
     * Clamps the end to the size and does nothing when from is at or past the end. For example,
     * with size 5, removeRange(3, 10) clears indices 3 and 4.
     */
    private fun <T> MutableList<T>.removeRange(from: Int, to: Int) {
        if (from < size) {
            subList(from, min(to, size)).clear()
        }
    }

    /**
     * The old job is cancelled before the new one is stored, so two collectors never drive the
     * player at once.
     */
    private fun replacePlaylistJob(job: Job?) {
        playlistJob?.cancel()
        playlistJob = job
    }

    private fun updateMediaItems(player: Player, mediaItemsUpdate: Map<Int, MediaItem>) {
        val groupedItems = groupConsecutiveItems(mediaItemsUpdate)
        if (groupedItems.first().isEmpty()) {
            return
        }

        // Read once before any run is applied, so every run is compared against the index that was
        // playing when the update arrived.
        val currentMediaItemIndex = player.currentMediaItemIndex
        groupedItems.forEach { itemsInGroup ->
            val from = itemsInGroup.first().key
            val count = itemsInGroup.size
            val groupItems = itemsInGroup.map { item -> item.value }

            if (Logger.Priority.DEBUG >= Logger.minPriority) {
                Logger.log(Logger.Priority.DEBUG, TAG, "Replace $count mediaItems from $from", null)
            }

            // A run covering the playing item forces the full list to be reset. Other runs are
            // swapped in place with remove and add calls.
            if (currentMediaItemIndex in from until from + count) {
                // The current item is replaced, so the whole list is set again and playback resumes at the same position
                val updatedItems = player.mediaItems.toMutableList()
                // Because removeRange clamps, a run reaching past the list end just extends it.
                // For example, with 5 items, a run from 3 of 4 items removes indices 3 and 4 and
                // then inserts 4 items, giving 7.
                updatedItems.removeRange(from, from + count)
                updatedItems.addAll(from, groupItems)

                // State, play status and position are read before setMediaItems, which changes
                // them.
                val playbackEnded = player.playbackState == Player.STATE_ENDED
                val wasPlaying = player.isPlaying
                val currentPosition = player.currentPosition
                // If playback had ended, the items are set without seeking or preparing. Otherwise
                // playback is paused first, and the old index and position are restored with the
                // previous playing state.
                if (playbackEnded) {
                    player.setMediaItems(updatedItems, false)
                } else {
                    player.playWhenReady = false
                    player.setMediaItems(updatedItems, false)
                    seekAndPrepare(player, currentMediaItemIndex, currentPosition, wasPlaying)
                }
            } else {
                player.removeMediaItems(from, from + count)
                player.addMediaItems(from, groupItems)
            }
        }
    }

    /**
     * The index is sent as the queue item id through the session's transport controls.
     * playWhenReady is set before prepare so that prepare starts playback only when requested.
     */
    private fun seekAndPrepare(player: Player, index: Int, position: Long, playWhenReady: Boolean) {
        val controls = mediaSession.controller.transportControls
        controls.skipToQueueItem(index.toLong())
        controls.seekTo(position)

        player.playWhenReady = playWhenReady
        player.prepare()
    }

    /**
     * Returns the item index and millisecond offset for the saved progress, falling back to 0 and
     * 0 when progress, items, playlist info or a matching track is missing. May throw
     * PreviewEndException.
     */
    fun findResumePosition(audiobook: Audiobook, mediaItems: List<MediaItem>): Pair<Int, Long> {
        val progress: Int = audiobook.card?.progress ?: ProgressTracker.getSavedPositionSec(audiobook.uuid) ?: return 0 to 0L
        val firstMediaItem = mediaItems.firstOrNull() ?: return 0 to 0L
        val playlist = firstMediaItem.toAudio2Playlist() ?: return 0 to 0L
        // For example, progress 125 becomes 122. Progress 1 becomes 0 because of the floor.
        val resumePosition = (progress - PRE_ROLL_SEC).coerceAtLeast(0)
        val positionSec = if (playlist.isPreview) {
            when {
                // For example, with a preview of 300 s, a position of 302 is within 10 of the end
                // and becomes 290. A position of 397 is past the end and throws.
                abs(resumePosition.toLong() - playlist.previewDurationSec) < PREVIEW_END_CONVENIENCE_SEC ->
                    (playlist.previewDurationSec.toInt() - PREVIEW_END_CONVENIENCE_SEC).coerceAtLeast(0)

                resumePosition.toLong() > playlist.previewDurationSec ->
                    throw PreviewEndException

                else -> resumePosition
            }
        } else {
            resumePosition
        }

        val availableTracks = mediaItems.map { it.toAudio2Track() }
        // Picks the track with the largest start offset not after positionSec. For example, with
        // offsets 0, 60 and 120 and a position of 122, it picks index 2 and returns (122 − 120) ×
        // 1000 = 2000 ms.
        val resumeTrackInfo = availableTracks.withIndex()
            .filter { (_, track) -> track.offsetSec <= positionSec }
            .maxByOrNull { (_, track) -> track.offsetSec } ?: return 0 to 0L

        val windowIndex = resumeTrackInfo.index
        val positionMs = (positionSec - resumeTrackInfo.value.offsetSec) * 1000
        return windowIndex to positionMs
    }

    fun subscribePlayerOnPlaylistChanges(player: Player, audiobook: Audiobook, playWhenReady: Boolean) {
        val newJob = coroutineScope.launch {
            try {
                // The player is stopped and emptied before collecting so items from a previous
                // book never remain.
                player.stop()
                player.clearMediaItems()
                player.playbackParameters = PlaybackParameters(audiobook.card?.speed ?: 1f)

                // On first update we should replace tracks in player and resume track
                var initialUpdate = true

                playlistObserver.observePlaylistUpdates(audiobook)
                    .collect { mediaItemsUpdate ->
                        if (Logger.Priority.DEBUG >= Logger.minPriority) {
                            Logger.log(Logger.Priority.DEBUG, TAG, "received mediaItemsUpdate: ${mediaItemsUpdate.keys}", null)
                        }
                        // The first emission is taken as the whole playlist, in the map's
                        // iteration order.
                        if (initialUpdate) {
                            initialUpdate = false
                            val playlist = mediaItemsUpdate.values.toList()
                            player.setMediaItems(playlist)

                            // A PreviewEndException thrown here ends collection and reaches
                            // errorHandler through the generic catch.
                            val (trackIndex, offset) = findResumePosition(audiobook, playlist)
                            seekAndPrepare(player, trackIndex, offset, playWhenReady)
                        } else {
                            updateMediaItems(player, mediaItemsUpdate)
                        }
                    }
            } catch (cancelled: CancellationException) {
                if (Logger.Priority.DEBUG >= Logger.minPriority) {
                    Logger.log(Logger.Priority.DEBUG, TAG, "Cancelled observing audiobook ${audiobook.uuid}", null)
                }
            } catch (error: Throwable) {
                if (Logger.Priority.ERROR >= Logger.minPriority) {
                    Logger.log(Logger.Priority.ERROR, TAG, "subscribePlayerOnPlaylistChanges()", error)
                }
                errorHandler(error)
            }
        }

        // The previous job is cancelled after the new one is launched.
        replacePlaylistJob(newJob)
    }

    companion object {
        private const val TAG = "PlayerPreparer"
        /**
         * Seconds rewound from the saved progress so playback resumes slightly earlier.
         */
        private const val PRE_ROLL_SEC = 3

        /** Convenience in seconds to consider that trial is ended */
        private const val PREVIEW_END_CONVENIENCE_SEC = 10
    }
}
