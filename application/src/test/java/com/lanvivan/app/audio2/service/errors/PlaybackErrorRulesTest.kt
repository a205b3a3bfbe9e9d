/*
 * Robolectric test of ErrorHandler, which is built over a real ExoPlayer linked to a
 * MediaSessionCompat through MediaSessionConnector. The handler reports user-facing errors through
 * a callback that collects them. Errors are pushed in, and the resulting PlaybackStateCompat is
 * read from the session's controller. The preview end is checked first, then clearing it, then a
 * general IOException.
 */
package com.lanvivan.app.audio2.service.errors

import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import org.robolectric.RuntimeEnvironment
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.lanvivan.domain.model.Audio2Playlist
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.room.repository.Audio2PlaylistRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class PlaybackErrorRulesTest {

    /**
     * A playlist repository with nothing in it: syncing throws, lookups return null or false, and
     * every other call does nothing.
     */
    private class NoPlaylists : Audio2PlaylistRepository {
        override suspend fun syncPlaylist(audiobookId: String): Audio2Playlist = error("no playlist")
        override suspend fun getPlaylistItem(audiobookId: String): Any? = null
        override suspend fun isInPlaylist(audiobookId: String) = false
        override fun addToPlaylist(audiobookId: String) = Unit
        override fun markForSync(audiobookId: String) = Unit
        override fun removeFromPlaylistLocal(audiobookId: String) = Unit
        override suspend fun removeFromPlaylist(audiobookId: String): Audio2Playlist? = null
        override fun clearPlaylist() = Unit
        override fun clearAllPlaylists() = Unit
    }

    @Test
    fun previewEndAndFailuresReachTheSessionAsErrors() {
        val context = RuntimeEnvironment.getApplication()
        val player = ExoPlayer.Builder(context).build()
        val session = MediaSessionCompat(context, "test")
        val connector = MediaSessionConnector(session).apply { setPlayer(player) }
        val toasts = mutableListOf<Throwable>()
        // No current audiobook is given. The Unconfined dispatcher runs launched coroutines at
        // once on the calling thread until their first suspension.
        val handler = ErrorHandler(
            NoPlaylists(), connector, MutableStateFlow<Audiobook?>(null), CoroutineScope(Dispatchers.Unconfined)
        ) { toasts += it }
        // Idling the main looper first lets any posted session updates land before the state is
        // read.
        fun state(): PlaybackStateCompat {
            ShadowLooper.idleMainLooper()
            return session.controller.playbackState
        }

        // The end of a preview is code 100, which the player screen turns into the paywall.
        handler.handleError(PreviewEndException)
        assertEquals(PlaybackStateCompat.STATE_ERROR, state().state)
        // The preview end reaches the session as error code 100, and no toast is made for it.
        assertEquals(100, state().errorCode)
        assertTrue(toasts.isEmpty())

        // Clearing the custom error must move the session out of STATE_ERROR.
        handler.clearCustomError()
        assertNotEquals(PlaybackStateCompat.STATE_ERROR, state().state)

        // Other failures are shown to the user and reported as an app error.
        val failure = IOException("no network")
        handler.handleError(failure)
        // The same IOException instance reaches the toast callback, and the session reports
        // ERROR_CODE_APP_ERROR.
        assertEquals(listOf<Throwable>(failure), toasts)
        assertEquals(PlaybackStateCompat.ERROR_CODE_APP_ERROR, state().errorCode)
        // The player and the session were created by this test, so it releases them at the end.
        player.release()
        session.release()
    }
}
