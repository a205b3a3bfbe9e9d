/*
 * Routes each playback error to one of three responses. A preview-end error publishes a fixed
 * custom error. An HTTP 403 from the player's data source re-adds the current audiobook to the
 * playlist and restarts it. Any other error shows a network toast and publishes its message as a
 * custom error. The customErrorShown flag records whether a custom error is set, and both
 * synchronized methods that touch it keep clearing down to one connector call per error.
 */
package com.lanvivan.app.audio2.service.errors

import android.support.v4.media.session.PlaybackStateCompat
import com.lanvivan.app.audio2.utils.playAudiobook
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.room.repository.Audio2PlaylistRepository
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.upstream.HttpDataSource
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class ErrorHandler @AssistedInject constructor(
    private val playlistRepository: Audio2PlaylistRepository,
    @Assisted
    private val mediaSessionConnector: MediaSessionConnector,
    @Assisted
    private val currentAudiobook: StateFlow<Audiobook?>,
    @Assisted
    private val scope: CoroutineScope,
    @Assisted
    private val showNetworkErrorToast: (Throwable) -> Unit,
) {
    /**
     * Set only by setCustomError and reset only by clearCustomError, both synchronized on this
     * handler; it lets clearCustomError skip the connector when no custom error is showing.
     */
    private var customErrorShown = false

    @AssistedFactory
    interface Factory {
        fun create(
            mediaSessionConnector: MediaSessionConnector,
            currentAudiobook: StateFlow<Audiobook?>,
            scope: CoroutineScope,
            showNetworkErrorToast: (Throwable) -> Unit,
        ): ErrorHandler
    }

    /**
     * Invalidates the playlist of the current audiobook, restarts its playback
     * and then loads its playlist item again.
     */
    private fun invalidatePlaylistAndRestart() {
        // With no current audiobook this does nothing.
        currentAudiobook.value?.let { book ->
            if (Logger.Priority.DEBUG >= Logger.minPriority) {
                Logger.log(Logger.Priority.DEBUG, TAG, "invalidatePlaylistAndRestart(): audiobookId ${book.uuid}", null)
            }
            // The book is added to the playlist before playback is requested, and the playlist
            // item is fetched in the scope afterwards so the caller is not blocked; the fetched
            // value is not used here.
            playlistRepository.addToPlaylist(book.uuid)
            mediaSessionConnector.mediaSession.controller.transportControls.playAudiobook(book)
            scope.launch {
                playlistRepository.getPlaylistItem(book.uuid)
            }
        }
    }

    /**
     * True only for an ExoPlaybackException whose direct cause is an InvalidResponseCodeException
     * with status 403; any other error shape, including a 403 wrapped deeper, gives false.
     */
    private fun Throwable.isForbiddenError(): Boolean {
        val playbackException = this as? ExoPlaybackException ?: return false
        val cause = playbackException.cause as? HttpDataSource.InvalidResponseCodeException ?: return false
        return cause.responseCode == HttpURLConnection.HTTP_FORBIDDEN
    }

    @Synchronized
    private fun setCustomError(message: String, code: Int) {
        customErrorShown = true
        mediaSessionConnector.setCustomErrorMessage(message, code)
    }

    @Synchronized
    fun clearCustomError() {
        if (customErrorShown) {
            mediaSessionConnector.setCustomErrorMessage(null)
            customErrorShown = false
        }
    }

    fun handleError(error: Throwable) {
        if (Logger.Priority.ERROR >= Logger.minPriority) {
            Logger.log(Logger.Priority.ERROR, TAG, "handleError():", error)
        }

        when {
            // PreviewEndException is a single object, so this type check matches the one instance
            // thrown when a resume position lies past the preview.
            error is PreviewEndException -> {
                setCustomError("Preview is ended", 100)
            }

            // A 403 neither shows the toast nor sets a custom error; it only restarts the current
            // book.
            error.isForbiddenError() -> {
                invalidatePlaylistAndRestart()
            }

            else -> {
                showNetworkErrorToast(error)
                // A null message is replaced so the session always receives some text.
                val message = error.message ?: "Unknown error"
                setCustomError(message, PlaybackStateCompat.ERROR_CODE_APP_ERROR)
            }
        }
    }

    companion object {
        private const val TAG = "ErrorHandler"
    }
}
