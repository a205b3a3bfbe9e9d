package com.lanvivan.data.local.store

import android.content.Context
import com.google.gson.Gson
import com.lanvivan.data.remote.model.Audio2PlaylistModel
import java.io.File
import javax.inject.Inject

/**
 * The audiobook player's files: downloaded chapters go to contentDirPrimary (the app's storage) or
 * contentDirSdCard (the removable card, when the device has one), and each audiobook's playlist is
 * saved as JSON in playlists/<audiobookId>.json.
 */
class Audio2FilesStore @Inject constructor(private val context: Context) {

    private val gson = Gson()

    val contentDirPrimary: File
        get() = File(context.filesDir, CONTENT_DIRECTORY)

    val contentDirSdCard: File?
        get() = context.getExternalFilesDirs(null).getOrNull(1)?.let { File(it, CONTENT_DIRECTORY) }

    private val playlistsDir: File
        get() = File(context.filesDir, PLAYLISTS_DIRECTORY).apply { mkdirs() }

    /** Free bytes where downloads go; without a card the app's storage is measured. */
    fun getFreeSpaceBytes(useSdCard: Boolean): Long {
        val dir = (if (useSdCard) contentDirSdCard else null) ?: contentDirPrimary
        dir.mkdirs()
        return dir.usableSpace
    }

    fun getPlaylist(audiobookId: String): Audio2PlaylistModel? =
        playlistFile(audiobookId).takeIf { it.exists() }
            ?.let { gson.fromJson(it.readText(), Audio2PlaylistModel::class.java) }

    fun savePlaylist(audiobookId: String, playlist: Audio2PlaylistModel) {
        playlistFile(audiobookId).writeText(gson.toJson(playlist))
    }

    fun deletePlaylist(audiobookId: String) {
        playlistFile(audiobookId).delete()
    }

    fun deleteAllPlaylists() {
        playlistsDir.deleteRecursively()
    }

    private fun playlistFile(audiobookId: String) = File(playlistsDir, "$audiobookId.json")

    companion object {
        private const val CONTENT_DIRECTORY = "audio2"
        private const val PLAYLISTS_DIRECTORY = "audio2_playlists"
    }
}
