/*
 * Enforces the preview limit for audiobooks the user has no access to. A timer's position flow,
 * collected in the injected scope until stop(), runs checkSubscriptionLimit once per emission. The
 * check reads the current audiobook from the StateFlow and asks SubscriptionManager whether access
 * is granted. For a restricted book it compares the position with the current track's
 * previewDurationSec. Once that limit is passed, it pauses the player and reports
 * PreviewEndException through the handleError callback. A missing audiobook, a book with full
 * access or a missing track ends the check early with no effect.
 */
package com.lanvivan.app.audio2.service.tracking

import android.support.v4.media.session.MediaControllerCompat
import com.lanvivan.app.audio2.common.PlaybackPositionTimer
import com.lanvivan.app.audio2.service.errors.PreviewEndException
import com.lanvivan.app.audio2.utils.toAudio2Track
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.utils.subscription.SubscriptionManager
import com.google.android.exoplayer2.Player
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SubscriptionTracker @AssistedInject constructor(
    private val subscriptionManager: SubscriptionManager,
    @Assisted coroutineScope: CoroutineScope,
    @Assisted mediaController: MediaControllerCompat,
    @Assisted private val currentAudiobook: StateFlow<Audiobook?>,
    @Assisted private val player: Player,
    @Assisted private val handleError: (Throwable) -> Unit,
) {

    /**
     * The mediaController is used only to build this timer, so it is not kept as a field; the
     * timer is built with 1_000L, a value different from ProgressTracker's.
     */
    private val positionTimer =
        PlaybackPositionTimer(mediaController, 1_000L, considerSpeed = false)

    init {
        positionTimer.secondsFlow
            .onEach { checkSubscriptionLimit(it) }
            .launchIn(coroutineScope)
    }

    fun stop() {
        positionTimer.release()
    }

    /**
     * The guards run in a fixed order: audiobook, then access, then track. The player is only
     * asked for its track once the book is known to be restricted.
     */
    fun checkSubscriptionLimit(positionSec: Int) {
        val priority = Logger.Priority.DEBUG
        val currentAudiobook = currentAudiobook.value
        if (currentAudiobook == null) {
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "checkSubscriptionLimit(): no current audiobook, return", null)
            }
            return
        }

        // A false result from hasAccessTo, called with true as its second argument, means the book
        // is limited.
        val hasSubscriptionLimits =
            !subscriptionManager.hasAccessTo(currentAudiobook, true)
        if (!hasSubscriptionLimits) {
            if (priority >= Logger.minPriority) {
                Logger.log(
                    priority,
                    TAG,
                    "checkSubscriptionLimit(): no subscription limits for book ${currentAudiobook.uuid}, return",
                    null
                )
            }
            return
        }
        val currentTrack = player.currentMediaItem?.toAudio2Track()

        if (currentTrack == null) {
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "checkSubscriptionLimit(): no current track, return", null)
            }
            return
        }

        if (priority >= Logger.minPriority) {
            Logger.log(
                priority,
                TAG,
                "checkSubscriptionLimit(): check preview limit for positionSec $positionSec, track ${player.currentMediaItemIndex}, previewDurationSec ${currentTrack.previewDurationSec}",
                null
            )
        }

        // The comparison is strict. With previewDurationSec 60, position 60 passes and 61 triggers
        // the stop. The raw position is used, with no chapter offset added.
        if (currentTrack.previewDurationSec < positionSec) {
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "checkSubscriptionLimit(): exceed preview fragment, throw error", null)
            }
            // The player is paused before handleError runs, so playback has already stopped when
            // the error is handled.
            player.pause()
            handleError(PreviewEndException)
        }
    }

    /**
     * Dagger supplies SubscriptionManager, and the caller passes the scope, controller, audiobook
     * flow, player and error callback.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            coroutineScope: CoroutineScope,
            mediaController: MediaControllerCompat,
            currentAudiobook: StateFlow<Audiobook?>,
            player: Player,
            handleError: (Throwable) -> Unit,
        ): SubscriptionTracker
    }

    companion object {
        private const val TAG = "SubscriptionTracker"
    }
}
