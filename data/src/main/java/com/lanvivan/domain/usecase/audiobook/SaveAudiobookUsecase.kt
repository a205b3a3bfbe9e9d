/*
 * Writes listening progress and playback speed for an audiobook through
 * AudiobookRepository.saveListeningProgress. It offers one suspend function and two RxJava 2
 * wrappers, and each path passes null for the value it leaves untouched.
 */
package com.lanvivan.domain.usecase.audiobook

import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.room.repository.AudiobookRepository
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

class SaveAudiobookUsecase @Inject constructor(
    private val repository: AudiobookRepository,
) {

    private val observeScheduler: Scheduler = Schedulers.io()
    private val subscribeScheduler: Scheduler = Schedulers.io()

    suspend fun saveProgressAndSpeed(audiobookUuid: String, progress: Int? = null, speed: Float? = null) {
        // With neither value given there is nothing to write, so the repository is not called at
        // all.
        if (progress == null && speed == null) {
            return
        }
        repository.saveListeningProgress(audiobookUuid, progress = progress, speed = speed)
    }

    fun saveProgressIfCardExistsRx(audiobook: Audiobook, progress: Int): Single<Audiobook> = rxSingle {
        val cardOrNull = repository.saveListeningProgress(audiobook.uuid, progress = progress, speed = null)
        // Thrown inside rxSingle, this reaches subscribers as onError instead of escaping to the
        // caller.
        if (cardOrNull == null) {
            throw IllegalStateException("Can not save progress for audiobook ${audiobook.uuid}.")
        }
        audiobook.copy(card = cardOrNull)
    }

    /**
     * The repository result is dropped, so only an exception makes this Completable fail.
     */
    fun saveSpeedIfCardExistsRx(audiobookUuid: String, speed: Float): Completable = rxCompletable {
        repository.saveListeningProgress(audiobookUuid, progress = null, speed = speed)
    }

    companion object
}
