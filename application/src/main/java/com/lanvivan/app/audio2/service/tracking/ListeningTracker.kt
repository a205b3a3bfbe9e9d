/*
 * Records listening history from playback. A PlaybackPeriodTimer built from the assisted
 * controller, player and audiobook flow emits playback periods. The init block collects them in
 * the supplied scope and passes each to updateListening, which saves it as a new Listening through
 * the use case. stop releases the timer, so no more periods arrive.
 */
package com.lanvivan.app.audio2.service.tracking

import android.support.v4.media.session.MediaControllerCompat
import com.lanvivan.common.rx.interop.toCompletableV2
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Listening
import com.lanvivan.domain.usecase.audiobook.SaveListeningUsecase
import com.google.android.exoplayer2.Player
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.await

class ListeningTracker @AssistedInject constructor(
    private val saveListeningUsecase: SaveListeningUsecase,
    @Assisted coroutineScope: CoroutineScope,
    @Assisted mediaController: MediaControllerCompat,
    @Assisted private val player: Player,
    @Assisted private val currentAudiobook: StateFlow<Audiobook?>,
) {

    @AssistedFactory
    interface Factory {
        fun create(
            coroutineScope: CoroutineScope,
            mediaController: MediaControllerCompat,
            player: Player,
            currentAudiobook: StateFlow<Audiobook?>,
        ): ListeningTracker
    }

    /**
     * A rate of 60 makes the position timer tick every 60000 ms. It also makes the timer drop any
     * period longer than 120 s of real time.
     */
    private val periodTimer: PlaybackPeriodTimer =
        PlaybackPeriodTimer(
            mediaController = mediaController,
            player = player,
            currentAudiobook = currentAudiobook,
            updateRateRealSec = 60,
        )

    init {
        // Saves run one after another inside this collector. The source keeps only one buffered
        // period and drops the oldest, so a period emitted while another is still waiting behind a
        // slow save is lost.
        periodTimer.periods
            .onEach { updateListening(it) }
            .launchIn(coroutineScope)
    }

    fun stop() {
        periodTimer.release()
    }

    /**
     * A failed save completes silently, so collection carries on. listenedAtSec is the wall-clock
     * start of the period: ending at 1000060 s after 60 real seconds gives 1000000. A null card
     * uuid is stored as an empty string, and every record gets a fresh random uuid.
     */
    suspend fun updateListening(period: PlaybackPeriodTimer.PlaybackPeriod) {
        val endTimestampSec = (System.currentTimeMillis() / 1000).toInt()
        saveListeningUsecase
            .execute(
                Listening(
                    uuid = UUID.randomUUID().toString(),
                    audiobookUuid = period.audiobookUuid,
                    audioCardUuid = period.audioCardUuid ?: "",
                    audioImportUrn = period.audiobookUrn,
                    fromSec = period.startAudiobookPositionSec,
                    toSec = period.endAudiobookPositionSec,
                    listenedAtSec = endTimestampSec - period.realDurationSec,
                    speedMultiplier = period.speed,
                )
            )
            .toCompletableV2()
            .onErrorComplete()
            .await()
    }

    companion object
}
