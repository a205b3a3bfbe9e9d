/*
 * Stores reading progress for a comicbook already in the library, using RxJava 2 Single and
 * schedulers. The library check and the card update run inside the Single chain on the subscribe
 * scheduler. A book with no card, or one that is not readable, fails with IllegalStateException.
 * Otherwise buildProgressSingle produces an updated ComicCard, and the repository saves a copy of
 * the comicbook carrying it.
 */
package com.lanvivan.domain.usecase.comicbook

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.reader.comics.ComicCard
import com.lanvivan.domain.repository.ComicbookRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named

class SaveComicbookProgressUseCase @Inject constructor(
    private val repository: ComicbookRepository,
    @Named("observe_v2") private val observeScheduler: Scheduler,
    @Named("subscription_v2") private val subscribeScheduler: Scheduler,
) {

    /**
     * Saves reading progress of a [Comicbook] that is in library.
     *
     * @param comicbook whose progress is saved.
     * @param progress new progress value.
     * @return [Single] with the saved result or error if the comicbook is not in library.
     */
    fun execute(comicbook: Comicbook, progress: Int): Single<Comicbook> {
        // Starting from Single.just and doing the check in flatMap defers it until subscription,
        // so the warning and the error are produced on the subscribe scheduler.
        return Single.just(comicbook)
            .flatMap { currentBook ->
                // Check is comicbook in library
                // if not - emit error

                val card = currentBook.card
                if (card == null || !currentBook.isReadable) {
                    val priority = Logger.Priority.WARNING
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, TAG, "execute(): comicbook is not in library: $currentBook", null)
                    }
                    return@flatMap Single.error<Comicbook>(
                        IllegalStateException("This comicbook is not in library! Invoke AddComicbookUsecase before!")
                    )
                }

                // Only the card is replaced in the saved copy, and the repository's Single becomes
                // the method's result.
                buildProgressSingle(card, progress)
                    .flatMap { comicbookCard ->
                        repository.saveComicbookProgress(comicbook.copy(card = comicbookCard))
                    }
            }
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
    }

    /**
     * fromCallable reads the clock at subscription time rather than when the Single is built.
     */
    private fun buildProgressSingle(comicbookCard: ComicCard, progress: Int): Single<ComicCard> {
        return Single.fromCallable {
            // Timestamps are whole seconds since the epoch. startedAt is set only when it is zero
            // or negative, so a card first read now gets startedAt = now, while a positive
            // startedAt is kept. accessedAt is refreshed on every save.
            val now = System.currentTimeMillis() / 1000
            comicbookCard.copy(
                progress = progress,
                startedAt = if (comicbookCard.startedAt <= 0L) now else comicbookCard.startedAt,
                accessedAt = now
            )
        }
    }
    companion object {

        const val TAG = "SaveComicbookProgressUsecase"
    }
}
