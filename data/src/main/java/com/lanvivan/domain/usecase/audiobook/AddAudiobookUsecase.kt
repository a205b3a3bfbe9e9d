/*
 * Adds a published audiobook to the library through AudiobookRepository. It then records the
 * addition in analytics and passes both the original and the stored copy to
 * DownloadUsecase.replaceBook. The suspend invoke does this work in that order. addAudiobookRx
 * wraps it in an RxJava 2 Single for callers that do not use coroutines.
 */
package com.lanvivan.domain.usecase.audiobook

import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.room.repository.AudiobookRepository
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.utils.analytics.Analytics
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

class AddAudiobookUsecase @Inject constructor(
    private val repository: AudiobookRepository,
    private val analytics: Analytics,
    private val downloadUsecase: DownloadUsecase
) {
    /**
     * Both schedulers are IO, so Rx subscribers also get their result on an IO thread, not the
     * main thread.
     */
    private val observeScheduler: Scheduler = Schedulers.io()
    private val subscribeScheduler: Scheduler = Schedulers.io()

    fun addAudiobookRx(
        audiobook: Audiobook,
        state: ICard.State,
        isHidden: Boolean,
        fromBookshelfUuid: String?,
        isAutoAdded: Boolean
    ): Single<Audiobook> {
        // The Rx path relies on invoke's defaults of progress 0 and speed 1.0.
        return rxSingle {
            invoke(audiobook, state, isHidden, fromBookshelfUuid, isAutoAdded)
        }.subscribeOn(subscribeScheduler).observeOn(observeScheduler)
    }

    suspend operator fun invoke(
        audiobook: Audiobook,
        state: ICard.State = ICard.State.PENDING,
        isHidden: Boolean = false,
        fromBookshelfUuid: String? = null,
        isAutoAdded: Boolean = false,
        progress: Int = 0,
        speed: Float = 1.0f
    ): Audiobook {
        // An unpublished audiobook throws IllegalStateException before any repository, analytics
        // or download step runs.
        check(audiobook.isPublished) { "Can't add unavailable Audiobook." }

        val newAudiobook =
            repository.addAudiobookToLibrary(
                audiobook,
                state,
                isHidden,
                fromBookshelfUuid,
                progress,
                speed
            )

        analytics.trackBookAddedToBookshelf(newAudiobook, isAutoAdded)
        // This runs only after the repository write has succeeded, so a failed add leaves
        // downloads untouched.
        downloadUsecase.replaceBook(audiobook, newAudiobook)
        return newAudiobook
    }

    companion object
}
