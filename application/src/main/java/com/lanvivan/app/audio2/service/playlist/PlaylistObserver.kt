/*
 * Builds player media items for an audiobook's tracks and re-emits them as downloads change.
 * observePlaylistUpdates fetches the playlist once and builds one MediaMetadataCompat per track,
 * all sharing one cover bitmap. It then turns each set of completed downloads from the tracker
 * into a map from track index to MediaItem, pointing at the downloaded URI or the online URL. The
 * first emission covers every available track; later ones cover only tracks whose download state
 * changed since the previous emission.
 */
package com.lanvivan.app.audio2.service.playlist

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.support.v4.media.MediaMetadataCompat
import androidx.core.content.ContextCompat
import com.lanvivan.R
import com.lanvivan.app.audio2.common.Audio2IdHelper
import com.lanvivan.app.audio2.download.tracker.Audio2DownloadTracker
import com.lanvivan.app.audio2.utils.setAudiobookChapterOffset
import com.lanvivan.app.audio2.utils.setAudiobookFullDuration
import com.lanvivan.app.audio2.utils.setAudiobookId
import com.lanvivan.app.audio2.utils.withCustomTag
import com.lanvivan.common.android.createSolidBitmap
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Audio2Playlist
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.usecase.audiobook.Audio2PlaylistUsecase
import com.lanvivan.utils.BookUtils
import com.lanvivan.utils.ImageLoaderHelper
import com.lanvivan.utils.imageLoader
import com.google.android.exoplayer2.MediaItem
import com.nostra13.universalimageloader.core.assist.ImageSize
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Listens to the downloaded tracks updates in the [Audio2DownloadTracker],
 * and generates a map from the track index to the ready [MediaItem]s.
 * It fetches a playlist for given audiobook to enrich the customTag metadata field with available data.
 */
internal class PlaylistObserver @Inject constructor(
    private val context: Context,
    private val downloadTracker: Audio2DownloadTracker,
    private val audio2PlaylistUsecase: Audio2PlaylistUsecase,
) {
    /**
     * Turn an image path into a large icon that will be attached to the media entries of this player
     */
    suspend fun getCoverBitmap(coverUri: String?, backgroundColorHex: String?): Bitmap {
        // Timed only for the debug log below; the result does not depend on it.
        val startTime = System.nanoTime()
        val result = coverUri?.let { loadCoverBitmapFromUri(it) } ?: loadPlaceholderBitmap(backgroundColorHex)
        // Nanoseconds divided by 1E6 give milliseconds with two decimals, e.g. 2,500,000 ns
        // becomes "2.50".
        val millisPassed = String.format("%.2f", (System.nanoTime() - startTime) / 1E6)
        Logger.d(TAG, "getCoverBitmap(): got cover bitmap in $millisPassed ms")
        return result
    }

    private suspend fun loadCoverBitmapFromUri(uri: String): Bitmap? {
        // Gives up after 3000 ms and returns null, so getCoverBitmap falls back to the solid
        // placeholder; a null result from the loader has the same effect.
        return withTimeoutOrNull(1000L * 3) {
            ImageLoaderHelper.loadImageAsync(
                uri,
                imageLoader(true),
                ImageSize(256, 256),
            )
        }?.also {
            Logger.d(TAG, "loaded full bitmap")
        }
    }

    private fun loadPlaceholderBitmap(color: String?): Bitmap {
        // Only a null colour falls back to colorPrimary; a non-null string that Color.parseColor
        // cannot read throws instead.
        val colorBase = color?.let(Color::parseColor)
            ?: ContextCompat.getColor(context, R.color.colorPrimary)

        return createSolidBitmap(colorBase)
            .also { Logger.d(TAG, "loaded placeholder") }
    }

    private suspend fun buildMediaMetadataList(playlist: Audio2Playlist, audiobook: Audiobook): List<MediaMetadataCompat> {
        val coverUri = audiobook.cover.large
        // Loaded once here and attached to every track's metadata, so the timeout cost is paid
        // once per playlist.
        val coverBitmap = getCoverBitmap(coverUri, audiobook.cover.backgroundColorHex)
        val bookAuthor = BookUtils.getAuthorsString(audiobook.authors)
        // Entries are built in track order, so each track's position is also its index in the
        // returned list.
        return playlist.tracks.mapIndexed { index, track ->
            MediaMetadataCompat.Builder().apply {
                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, Audio2IdHelper.buildChapterId(audiobook.uuid, index))
                setAudiobookId(audiobook.uuid)

                putString(MediaMetadataCompat.METADATA_KEY_TITLE, audiobook.title)
                putString(MediaMetadataCompat.METADATA_KEY_ARTIST, bookAuthor)
                putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, audiobook.title)
                putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, bookAuthor)

                // Track and book lengths come in seconds and are stored in milliseconds, e.g. 125
                // s becomes 125000.
                putLong(MediaMetadataCompat.METADATA_KEY_DURATION, track.durationSec * 1000L)
                putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, index.toLong())
                // Counts availableTracks, not the tracks list being mapped.
                putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, playlist.availableTracks.size.toLong())

                setAudiobookFullDuration(playlist.bookDurationSec * 1000L)
                // Offset of this chapter from the start of the book, in milliseconds.
                setAudiobookChapterOffset(track.offsetSec * 1000L)

                putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, coverBitmap)
                putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, coverUri)
            }.build()
        }
    }

    fun observePlaylistUpdates(audiobook: Audiobook): Flow<Map<Int, MediaItem>> = flow {
        val playlist = audio2PlaylistUsecase.getPlaylist(audiobook.uuid)
        val metadataList = buildMediaMetadataList(playlist, audiobook)

        // Null marks the first collection, which makes findUpdatedMediaItems return every track
        // index.
        var prevDownloads: Set<Int>? = null
        downloadTracker.observeCompletedDownloads(audiobook.uuid)
            .collect { downloads ->
                val availableTracks = findUpdatedMediaItems(prevDownloads, downloads.keys, playlist.availableTracks.size)

                // Indices at or beyond the available track count are dropped with a warning
                // instead of failing the lookup below; sorting makes the map's keys come out in
                // ascending order.
                val map = availableTracks.asSequence().filter { index ->
                    (index < playlist.availableTracks.size).also { inBounds ->
                        if (!inBounds)
                            Logger.w(TAG, "Got downloaded track number $index, when the playlist size is ${playlist.availableTracks.size}")
                    }
                }.sorted().associateWith { index ->
                    val chapter = playlist.availableTracks[index]
                    // A track that was in the previous download set but is now missing has no
                    // entry, so it is re-emitted with its online URL.
                    val download = downloads[index]
                    val uri = download?.uri ?: chapter.onlineUrl

                    MediaItem.Builder()
                        .setMediaId(Audio2IdHelper.buildChapterId(audiobook.uuid, index))
                        .setUri(uri)
                        .withCustomTag(metadataList[index], playlist, chapter)
                        .build()
                }

                // Stored before emitting so the next download update is compared against this one.
                prevDownloads = downloads.keys
                emit(map)
            }
    }

    /**
     * Returns the track indices whose MediaItem must be rebuilt for this download update.
     */
    private fun findUpdatedMediaItems(prevDownloads: Set<Int>?, currentDownloads: Set<Int>, mediaItemCount: Int): Set<Int> {
        // if prev is null, that means we add the values first time, so we take all existing media items
        if (prevDownloads == null)
            // E.g. a count of 3 gives {0, 1, 2}, whether or not those tracks are downloaded.
            return (0 until mediaItemCount).toSet()

        // if it's not the first time, take the new values and the removed values
        return (currentDownloads - prevDownloads) + (prevDownloads - currentDownloads)
    }

    companion object {
        private const val TAG = "PlaylistObserver"
    }
}
