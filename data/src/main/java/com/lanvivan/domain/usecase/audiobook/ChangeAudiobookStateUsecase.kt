/*
 * Changes an audiobook's card state or hidden flag through AudiobookRepository, then passes the
 * old and updated books to DownloadUsecase.replaceBook. The updated book is returned. executeRx
 * wraps the suspend path in an RxJava Single that subscribes and observes on the io scheduler.
 */
package com.lanvivan.domain.usecase.audiobook

import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.room.repository.AudiobookRepository
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.coroutines.rx2.rxSingle

class ChangeAudiobookStateUsecase @Inject constructor(
    private val repository: AudiobookRepository,
    private val downloadUsecase: DownloadUsecase
) {

    private val observeScheduler: Scheduler = Schedulers.io()
    private val subscribeScheduler: Scheduler = Schedulers.io()

    /**
     * Parameters come in the order isHidden then state, and they are forwarded positionally in
     * executeSuspend's order of state then isHidden.
     */
    fun executeRx(audiobook: Audiobook, isHidden: Boolean?, state: ICard.State?): Single<Audiobook> =
        rxSingle {
            executeSuspend(audiobook, state, isHidden)
        }
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)

    suspend fun executeSuspend(audiobook: Audiobook, state: ICard.State? = null, isHidden: Boolean? = null): Audiobook {
        // At least one change is required. Calling with both defaults throws
        // IllegalArgumentException.
        require(state != null || isHidden != null) { "invalid arguments: either state or isHidden should be not null" }

        val updatedAudiobook = repository.updateCardState(audiobook.uuid, state, isHidden)
        // replaceBook receives the instance from before the update and the repository result, in
        // that order, only after the update returns.
        downloadUsecase.replaceBook(audiobook, updatedAudiobook)
        return updatedAudiobook
    }

    companion object

}
