/*
 * Exposes playlist operations for audiobooks, keyed by audiobook id, and access checks that decide
 * whether a track or playlist may be played or downloaded. Most methods pass the id straight to
 * the matching Audio2PlaylistRepository call. The access checks each ask the SubscriptionManager
 * with a second argument of true, then combine that answer with the track type or the playlist
 * contents.
 */
package com.lanvivan.domain.usecase.audiobook

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Audio2Playlist
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.room.repository.Audio2PlaylistRepository
import com.lanvivan.domain.utils.subscription.SubscriptionManager

import javax.inject.Inject

class Audio2PlaylistUsecase @Inject constructor(
    private val repository: Audio2PlaylistRepository,
    private val subscriptionManager: SubscriptionManager
) {

    /**
     * Any Throwable from getPlaylist is logged under TAG and turned into null, so callers get no
     * exception.
     */
    suspend fun getPlaylistOrNull(audiobookId: String): Audio2Playlist? {
        return try {
            getPlaylist(audiobookId)
        } catch (tr: Throwable) {
            val priority = Logger.Priority.ERROR
            // The log call runs only when ERROR is at or above Logger.minPriority.
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "getPlaylistOrNull()", tr)
            }
            null
        }
    }

    suspend fun getPlaylist(audiobookId: String): Audio2Playlist {
        return repository.syncPlaylist(audiobookId)
    }

    suspend fun findPlaylist(audiobookId: String): Audio2Playlist? = repository.removeFromPlaylist(audiobookId)

    suspend fun isInPlaylist(audiobookId: String): Boolean {
        return repository.isInPlaylist(audiobookId)
    }

    suspend fun handleAudioReadyEvent(audiobookId: String) {
        repository.getPlaylistItem(audiobookId)
    }

    /**
     * Playable needs an AvailableTrack plus either access or a positive preview length. Without
     * access, a previewDurationSec of 30 gives true and 0 gives false.
     */
    fun canPlayTrack(audiobook: Audiobook, track: Audio2Playlist.Track): Boolean {
        val hasAccess = subscriptionManager.hasAccessTo(audiobook, true)
        return track is Audio2Playlist.AvailableTrack
                && (hasAccess || track.previewDurationSec > 0)
    }

    /**
     * Both the DownloadableTrack type and access are required. A track without access is never
     * downloadable.
     */
    fun canDownloadTrack(audiobook: Audiobook, track: Audio2Playlist.Track): Boolean {
        val hasAccess = subscriptionManager.hasAccessTo(audiobook, true)
        return track is Audio2Playlist.DownloadableTrack && hasAccess
    }

    /**
     * True only when downloadableTracks is non-empty and access is granted.
     */
    fun hasDownloadableTrack(audiobook: Audiobook, playlist: Audio2Playlist): Boolean {
        val hasAccess = subscriptionManager.hasAccessTo(audiobook, true)
        return playlist.downloadableTracks.isNotEmpty() && hasAccess
    }

    companion object {
        private const val TAG = "Audio2PlaylistUsecase"
    }

    fun clearPlaylist() {
        repository.clearPlaylist()
    }

    fun deletePlaylist(audiobookId: String) {
        repository.markForSync(audiobookId)
    }

    /**
     * Access is queried before the repository call. The result is true only when that call returns
     * a playlist flagged isPreview and access is granted. A null playlist gives false.
     */
    suspend fun hasNotFullPlaylistForAvailableAudiobook(audiobook: Audiobook): Boolean {
        val hasAccess = subscriptionManager.hasAccessTo(audiobook, true)
        val playlist = repository.removeFromPlaylist(audiobook.uuid)
        return if(playlist == null) {
            false
        } else {
            playlist.isPreview && hasAccess
        }
    }

    fun addToPlaylist(bookUUID: String) {
        repository.addToPlaylist(bookUUID)
    }

    fun resetPlaylists() {
        repository.clearAllPlaylists()
    }

    fun removeFromPlaylist(audiobookId: String) {
        repository.removeFromPlaylistLocal(audiobookId)
    }

}
