/*
 * Counts listening time for the audiobook in currentAudiobook and, once enough has built up, adds
 * it to the library through AddAudiobookUsecase, then calls onAddedToLibrary. Work is driven by
 * the periods flow of a PlaybackPeriodTimer, which is collected in init on the assisted scope.
 * Each period first resets the counters if the uuid changed, then adds its duration and tries to
 * move a pending audiobook to IN_PROGRESS. Finally it adds the audiobook to the library if the
 * threshold is met. The counters are shared state used only by handlePeriod and addToLibrary, and
 * stopTracking releases the timer.
 */
package com.lanvivan.app.audio2.service.tracking

import android.support.v4.media.session.MediaControllerCompat
import com.lanvivan.app.audio2.utils.getAudiobookChapterOffset
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.usecase.audiobook.AddAudiobookUsecase
import com.lanvivan.domain.usecase.audiobook.ChangeAudiobookStateUsecase
import com.google.android.exoplayer2.Player
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Автоматически добавляет аудиокнигу в библиотеку после прослушивания не менее 110 секунд.
 *
 * Время прослушивания накапливается по периодам воспроизведения и сбрасывается при смене аудиокниги.
 *
 * Для каждого периода аудиокнига из библиотеки в состоянии "pending" переводится в "in_progress".
 */
class AutoAdderToLibrary @AssistedInject constructor(
    private val changeAudiobookStateUsecase: ChangeAudiobookStateUsecase,
    private val addAudiobookUsecase: AddAudiobookUsecase,
    @Assisted coroutineScope: CoroutineScope,
    @Assisted private val mediaController: MediaControllerCompat,
    @Assisted private val player: Player,
    @Assisted private val currentAudiobook: StateFlow<Audiobook?>,
    @Assisted private val onAddedToLibrary: () -> Unit,
) {

    /**
     * Uses the same controller, player and audiobook flow as this class; its periods drive
     * handlePeriod, and stopTracking releases it.
     */
    private val periodTimer = PlaybackPeriodTimer(
        mediaController = mediaController,
        player = player,
        currentAudiobook = currentAudiobook,
        10
    )

    /**
     * Uuid the counters belong to; null is compared like any other value, so switching to or from
     * no audiobook also resets them.
     */
    private var lastAudiobookUuid: String? = null

    private var listenedSeconds: Long = 0
    /**
     * Stays true for the current uuid after a successful add, so the threshold check does not add
     * it again.
     */
    private var addedToLibrary = false

    init {
        // Collection lives as long as the assisted scope, and onEach suspends until handlePeriod
        // returns, so periods are handled one at a time.
        periodTimer.periods.onEach(::handlePeriod).launchIn(coroutineScope)
    }

    fun stopTracking() {
        periodTimer.release()
    }

    private suspend fun handlePeriod(period: PlaybackPeriodTimer.PlaybackPeriod) {
        val uuid = currentAudiobook.value?.uuid
        if (uuid != lastAudiobookUuid) {
            listenedSeconds = 0
            lastAudiobookUuid = uuid
            addedToLibrary = false
        }

        // Example: periods of 40, 40 and 30 seconds give totals of 40, 80 and 110, so the add is
        // first tried on the third period.
        listenedSeconds += period.durationSec

        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(
                Logger.Priority.DEBUG,
                TAG,
                "Tracking period $period for audiobook $uuid, listenedTotal $listenedSeconds sec",
                null
            )
        }

        // Перемещаем в in_progress статус каждый раз как имеем период
        moveToInProgress()

        // If addToLibrary throws or returns early, addedToLibrary stays false, and the add is
        // tried again on every later period of the same audiobook.
        if (listenedSeconds >= ADD_AFTER && !addedToLibrary) {
            addToLibrary()
        }
    }

    private suspend fun moveToInProgress() {
        val audiobook = currentAudiobook.value ?: return
        // Only an audiobook with isReadable set and a PENDING card changes state; a missing card
        // or any other state leaves it as it is.
        if (!audiobook.isReadable) return
        if (audiobook.card?.state != ICard.State.PENDING) return
        try {
            if (Logger.Priority.DEBUG >= Logger.minPriority) {
                Logger.log(Logger.Priority.DEBUG, TAG, "Moving audiobook ${audiobook.uuid} in progress", null)
            }
            changeAudiobookStateUsecase.executeSuspend(
                audiobook = audiobook,
                state = ICard.State.IN_PROGRESS
            )
            if (Logger.Priority.DEBUG >= Logger.minPriority) {
                Logger.log(
                    Logger.Priority.DEBUG,
                    TAG,
                    "Moved audiobook ${audiobook.uuid} in progress successfully",
                    null
                )
            }
        } catch (t: Throwable) {
            // Errors are logged and not rethrown, so period handling goes on; the change is
            // retried on the next period while the card is still pending.
            if (Logger.Priority.ERROR >= Logger.minPriority) {
                Logger.log(Logger.Priority.ERROR, TAG, "moveToInProgress(): ", t)
            }
        }
    }


    private suspend fun addToLibrary() {
        val audiobook = currentAudiobook.value ?: return
        // Progress is stored in whole seconds: the chapter position and the chapter offset, both
        // in milliseconds, are each truncated by integer division. Example: 65_500 and 3_600_000
        // give 65 + 3600 = 3665.
        val audiobookPos = ((player.currentPosition) / 1000).toInt()
        val metadata = mediaController.metadata
        val audiobookFullPosisiton = audiobookPos + (metadata.getAudiobookChapterOffset() / 1000).toInt()
        val speed = player.playbackParameters.speed

        // An audiobook with isReadable set is never added here and the flag is not set, so this
        // check repeats on every period past the threshold.
        if (audiobook.isReadable) return
        try {
            if (Logger.Priority.DEBUG >= Logger.minPriority) {
                Logger.log(Logger.Priority.DEBUG, TAG, "Adding audiobook ${audiobook.uuid} to library", null)
            }
            addAudiobookUsecase(
                audiobook,
                state = ICard.State.IN_PROGRESS,
                isAutoAdded = true,
                progress = audiobookFullPosisiton,
                speed = speed,
            )
            if (Logger.Priority.DEBUG >= Logger.minPriority) {
                Logger.log(
                    Logger.Priority.DEBUG,
                    TAG,
                    "Added audiobook ${audiobook.uuid} to library successfully",
                    null
                )
            }
            // Set only after the use case returns without throwing and before the callback runs,
            // so an exception from the callback is caught below and the flag stays set.
            addedToLibrary = true
            onAddedToLibrary()
        } catch (t: Throwable) {
            if (Logger.Priority.ERROR >= Logger.minPriority) {
                Logger.log(Logger.Priority.ERROR, TAG, "addToLibrary(): ", t)
            }
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(
            coroutineScope: CoroutineScope,
            mediaController: MediaControllerCompat,
            player: Player,
            currentAudiobook: StateFlow<Audiobook?>,
            onAddedToLibrary: () -> Unit,
        ): AutoAdderToLibrary
    }

    companion object {
        private const val TAG = "AutoAdderToLibrary"

        /**
         * Время прослушивания в секундах, после которого аудиокнига добавляется в библиотеку.
         */
        private const val ADD_AFTER = 110 // sec
    }
}
