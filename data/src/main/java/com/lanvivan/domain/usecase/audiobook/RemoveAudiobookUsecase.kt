/*
 * Removes an audiobook by refreshing its record from the repository and passing the old and
 * refreshed book to the download usecase, offered as a suspend call and as an Rx Single.
 */
package com.lanvivan.domain.usecase.audiobook

import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.room.repository.AudiobookRepository
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.coroutines.rx2.rxSingle

class RemoveAudiobookUsecase @Inject constructor(
        private val repository: AudiobookRepository,
        private val downloadUsecase: DownloadUsecase
) {
    private val observeScheduler: Scheduler = Schedulers.io()
    private val subscribeScheduler: Scheduler = Schedulers.io()

    fun removeAudiobookRx(audiobook: Audiobook): Single<Audiobook> = rxSingle { removeAudiobookSuspend(audiobook) }
            .observeOn(observeScheduler)
            .subscribeOn(subscribeScheduler)

    /**
     * The refresh comes first because replaceBook needs the updated book; if refreshAudiobook
     * throws, replaceBook is not called.
     */
    suspend fun removeAudiobookSuspend(audiobook: Audiobook): Audiobook {
        val updatedBook = repository.refreshAudiobook(audiobook.uuid)
        downloadUsecase.replaceBook(audiobook, updatedBook)
        return updatedBook
    }
}
