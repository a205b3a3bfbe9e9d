/*
 * Serves audiobook playlists by combining a locally saved copy with the remote store, backed by
 * two in-memory caches. getPlaylistModelDomain runs under a mutex and returns a cached
 * model/domain pair, or loads one (local first, then remote) and caches it in a map capped at
 * three entries. lastPlaylist separately keeps the latest remote fetch, which isInPlaylist uses
 * for version comparison. The invalidation methods clear one or both caches and delete saved
 * files.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.logger.Logger
import com.lanvivan.data.local.store.Audio2FilesStore
import com.lanvivan.data.mapper.toAudio2Playlist
import com.lanvivan.data.remote.model.Audio2PlaylistModel
import com.lanvivan.data.remote.store.AudiobookStoreRemote
import com.lanvivan.domain.model.Audio2Playlist
import com.lanvivan.domain.room.repository.Audio2PlaylistRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class Audio2PlaylistRepositoryImpl @Inject constructor(
  private val remoteStore: AudiobookStoreRemote,
  private val audio2FilesStore: Audio2FilesStore
) : Audio2PlaylistRepository {

  companion object {
    private const val MAX_CACHE_SIZE: Int = 3
  }

  /**
   * Single-entry snapshot of the last remote fetch, paired with its audiobook id. Only
   * getAvailableUpdate fills it, and three methods reset it: clearPlaylist, addToPlaylist and
   * clearAllPlaylists.
   */
  private var lastPlaylist: Pair<String, Audio2PlaylistModel?>? = null

  private suspend fun getAvailableUpdate(audiobookId: String): Audio2PlaylistModel {
    // Reuses the snapshot when the id matches. Otherwise it fetches remotely and replaces the
    // snapshot, even if it held another book.
    return getCachedModel(audiobookId) ?: remoteStore.getAudio2Playlist(audiobookId).also {
      lastPlaylist = audiobookId to it
    }
  }

  private fun getCachedModel(audiobookId: String): Audio2PlaylistModel? {
    return lastPlaylist?.takeIf { (id, _) -> id == audiobookId }?.second
  }

  /**
   * Serializes the check-then-load steps so two callers asking for the same id do not both load
   * and insert.
   */
  private val mutex = Mutex()
  // Кеш для доменных моделей
  private val playlistCache = LinkedHashMap<String, Pair<Audio2PlaylistModel, Audio2Playlist>>()

  // Основной метод для получения модели с кешированием
  private suspend fun getPlaylistModelDomain(audiobookId: String):
      Pair<Audio2PlaylistModel, Audio2Playlist> {
    return mutex.withLock {
      // The map also needs its own lock because non-suspending methods such as addToPlaylist
      // change it without taking the mutex.
      synchronized(playlistCache) { playlistCache[audiobookId] }
        ?: loadPlaylistModel(audiobookId).toDomainPair().also { cachePlaylist(audiobookId, it) }
    }
  }

  private suspend fun loadPlaylistModel(audiobookId: String): Audio2PlaylistModel {
    // The local copy wins, and the remote store is called only when getPlaylist returns null.
    return audio2FilesStore.getPlaylist(audiobookId) ?: remoteStore.getAudio2Playlist(audiobookId)
  }

  private fun cachePlaylist(audiobookId: String, playlist: Pair<Audio2PlaylistModel, Audio2Playlist>) {
    synchronized(playlistCache) {
      // LinkedHashMap keeps insertion order, and lookups do not reorder it, so eviction is
      // first-in-first-out. With A, B and C cached, inserting D removes A.
      if (playlistCache.size >= MAX_CACHE_SIZE) {
        playlistCache.remove(playlistCache.keys.first()) // drop the oldest inserted entry
      }
      playlistCache[audiobookId] = playlist
    }
  }

  private fun Audio2PlaylistModel.toDomainPair() = this to toAudio2Playlist()

  override suspend fun getPlaylistItem(audiobookId: String) {
    val (playlistModel, playlist) = getPlaylistModelDomain(audiobookId)
    // Preview playlists are still cached in memory but are never written to local storage.
    if (playlist.isPreview) return
    audio2FilesStore.savePlaylist(audiobookId, playlistModel)
  }

  override suspend fun removeFromPlaylist(audiobookId: String): Audio2Playlist? {
    return mutex.withLock {
      // Looks only in memory and local storage, never the remote store. A local hit is cached, and
      // null is returned when neither source has the book.
      synchronized(playlistCache) { playlistCache[audiobookId] }
        ?.let { it.second }
        ?: audio2FilesStore.getPlaylist(audiobookId)
          ?.let { it.toDomainPair().also { pair -> cachePlaylist(audiobookId, pair) } }
          ?.second
    }
  }

  override fun clearPlaylist() {
    val priority = Logger.Priority.DEBUG
    if (priority >= Logger.getMinPriority()) {
      Logger.log(priority, "Audio2PlaylistRepositoryImpl", "invalidateAvailableUpdateCache()", null)
    }
    lastPlaylist = null
  }


  override fun addToPlaylist(audiobookId: String) {
    val priority = Logger.Priority.DEBUG
    if (priority >= Logger.getMinPriority()) {
      Logger.log(priority, "Audio2PlaylistRepositoryImpl", "invalidateCaches(): audiobookId $audiobookId", null)
    }
    // With the cache entry, snapshot and saved file all gone, the next load falls through to the
    // remote store.
    synchronized(playlistCache) { playlistCache -= audiobookId }
    lastPlaylist = null
    markForSync(audiobookId)
  }

  override fun removeFromPlaylistLocal(audiobookId: String) {
    // Captures the remote snapshot before addToPlaylist clears it, then puts that model back into
    // the map so the next lookup can skip a remote fetch.
    val available = getCachedModel(audiobookId)
    addToPlaylist(audiobookId)
    available?.let { synchronized(playlistCache) { playlistCache[audiobookId] = it.toDomainPair() } }
  }

  override suspend fun isInPlaylist(audiobookId: String): Boolean {
    return try {
      // Without a saved copy there is nothing to compare, so the result is false.
      val saved = audio2FilesStore.getPlaylist(audiobookId)?.book?.version ?: return false

      val available = getAvailableUpdate(audiobookId).book.version

      val priority = Logger.Priority.DEBUG
      if (priority >= Logger.getMinPriority()) {
        Logger.log(
          priority,
          "Audio2PlaylistRepositoryImpl",
          "hasNewerVersion(): Compare versions for audiobook $audiobookId, available $available saved $saved",
          null
        )
      }
      // Only a strictly greater remote version counts: available 5 against saved 4 gives true,
      // while equal versions give false.
      available > saved
    } catch (t: Throwable) {
      // Cancellation is rethrown so it still propagates. Any other failure is logged and reported
      // as no newer version.
      if (t is CancellationException) throw t
      val priority = Logger.Priority.ERROR
      if (priority >= Logger.getMinPriority()) {
        Logger.log(
          priority,
          "Audio2PlaylistRepositoryImpl",
          "hasNewerVersion():",
          t
        )
      }
      false
    }
  }
  /**
   * Loads and caches the playlist if needed but, unlike getPlaylistItem, never saves it locally.
   */
  override suspend fun syncPlaylist(audiobookId: String)=
    getPlaylistModelDomain(audiobookId).second

  override fun clearAllPlaylists() {
    synchronized(playlistCache) { playlistCache.clear() }
    lastPlaylist = null
    audio2FilesStore.deleteAllPlaylists()
  }



  override fun markForSync(audiobookId: String) {
    audio2FilesStore.deletePlaylist(audiobookId)
  }

}
