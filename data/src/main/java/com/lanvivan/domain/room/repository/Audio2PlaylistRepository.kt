package com.lanvivan.domain.room.repository

import com.lanvivan.domain.model.Audio2Playlist
import com.lanvivan.domain.repository.Repository

/**
 * The plain (non-suspend) methods act on local storage only; syncPlaylist and removeFromPlaylist
 * suspend and reach the server.
 */
interface Audio2PlaylistRepository : Repository {
    /**
     * Syncs the playlist data with the server.
     */
    suspend fun syncPlaylist(audiobookId: String): Audio2Playlist

    /**
     * Get playlist data from the local storage.
     */
    suspend fun getPlaylistItem(audiobookId: String): Any?

    /**
     * Checks whether the item is in the playlist.
     */
    suspend fun isInPlaylist(audiobookId: String): Boolean

    /**
     * Add playlist item to local storage.
     */
    fun addToPlaylist(audiobookId: String)

    /**
     * Mark as to be synced with the server.
     */
    fun markForSync(audiobookId: String)

    /**
     * Remove from the local storage.
     */
    fun removeFromPlaylistLocal(audiobookId: String)

    /**
     * Remove from a remote playlist.
     */
    suspend fun removeFromPlaylist(audiobookId: String): Audio2Playlist?

    /**
     * Clearing playlist for user from localStorage
     */
    fun clearPlaylist()

    /**
     * Takes no user, unlike clearPlaylist, whose doc limits it to the current user's playlist.
     */
    fun clearAllPlaylists()
}
