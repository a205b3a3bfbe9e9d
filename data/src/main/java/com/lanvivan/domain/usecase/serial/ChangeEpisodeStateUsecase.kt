/*
 * Changes the reading state of one serial episode, derives a matching state for its parent serial,
 * and saves both cards through the book repository. execute checks the episode, loads the parent
 * serial by the episode's parentUuid and checks it too. It then passes the requested state to
 * computeEpisodeState to get the serial's state, and hands both states to updateStates.
 * updateStates refreshes the timestamps on copies of both cards, saves them in one repository call
 * and, when asked, tells the download use case to swap in the saved episode. Failed checks come
 * back as error Singles rather than being thrown.
 */
package com.lanvivan.domain.usecase.serial

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.repository.SerialRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

/**
 * Both scheduler parameters are injected under the same "subscription" name, so observing and
 * subscribing use the same named binding.
 */
class ChangeEpisodeStateUsecase @Inject constructor(
        private val bookRepository: BookRepository,
        private val downloadUsecase: DownloadUsecase,
        private val serialRepository: SerialRepository,
        @Named("subscription") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    companion object {
        private const val TAG = "ChangeEpisodeStateUsecase"
    }

    /**
     * Maps the requested episode state to the state the parent serial should take. The result is
     * used as serialState, not as the episode's own state. Finishing the last episode, e.g.
     * position 10 of a serial with episodesCount 10, yields FINISHED if serialState is "completed"
     * and PENDING otherwise. Finishing an earlier episode keeps the serial's current card state,
     * falling back to IN_PROGRESS. Any state other than IN_PROGRESS or FINISHED keeps it too,
     * falling back to PENDING.
     */
    private fun computeEpisodeState(episodeState: ICard.State, serial: Book, episode: Book): Single<ICard.State> =
            when (episodeState) {
                ICard.State.IN_PROGRESS -> Single.just(ICard.State.IN_PROGRESS)
                // Because || short-circuits, the blocking lookup of the newest published position
                // runs only when the position differs from episodesCount. For example, with
                // positions 1 to 7 published out of 10, finishing episode 7 also counts as
                // finishing the last one. That lookup's first() throws when no episode is
                // published.
                ICard.State.FINISHED ->
                    if (episode.episodeInfo?.episodePosition == serial.episodesCount
                            || episode.episodeInfo?.episodePosition == lastAvailableEpisodePosition(serial)) {
                        if (serial.serialState == "completed") {
                            Single.just(ICard.State.FINISHED)
                        } else {
                            Single.just(ICard.State.PENDING)
                        }
                    } else {
                        Single.just(serial.card?.state ?: ICard.State.IN_PROGRESS)
                    }
                else -> {
                    Single.just(serial.card?.state ?: ICard.State.PENDING)
                }
            }

    // Position of the newest published episode of the serial (blocking call)
    private fun lastAvailableEpisodePosition(serial: Book) = serialRepository
            .getEpisodesByParentUuid(serial.uuid)
            .toBlocking()
            .value()
            .filter { it.isPublished }
            .sortedByDescending { it.episodeInfo?.episodePosition }
            .first()
            .episodeInfo?.episodePosition

    /**
     * The defaults take the hidden flag and state from the episode's current card, so a call with
     * only an episode re-saves its present state. Both defaults are evaluated before the null-card
     * check, giving false and PENDING when the card is missing. The checks run in order: readable
     * episode, then non-null card, then known parent.
     */
    fun execute(
            episode: Book,
            isHidden: Boolean = episode.card?.isHidden == true,
            state: ICard.State = episode.card?.state ?: ICard.State.PENDING,
            runDownloaderOnChangeState: Boolean = true
    ): Single<List<Book>> {

        if (!episode.isReadable) {
            if (Logger.Priority.WARNING >= Logger.minPriority) {
                Logger.log(Logger.Priority.WARNING, TAG, "execute(): book is not in library: $episode", null)
            }

            return Single
                    .error<List<Book>>(
                            IllegalArgumentException("Use AddBookUsecase before this action")
                    )
                    .observeOn(observeScheduler)
        }

        // updateStates dereferences episode.card with !!, so a missing card is rejected here
        // first.
        if (episode.card == null) {
            if (Logger.Priority.WARNING >= Logger.minPriority) {
                Logger.log(Logger.Priority.WARNING, TAG, "execute(): book card is null: $episode", null)
            }

            return Single
                    .error<List<Book>>(
                            IllegalStateException("Unable to save null card to repository!")
                    )
                    .observeOn(observeScheduler)
        }

        // updateSingle is null only when the episode has no episodeInfo or no parentUuid; that
        // case falls through to the error returned at the end.
        val updateSingle: Single<List<Book>>? = episode.episodeInfo?.parentUuid?.let { parentUuid ->
            bookRepository.getBook(parentUuid, true, false)
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)
                    .doOnError {
                        if (Logger.Priority.ERROR >= Logger.minPriority) {
                            Logger.log(
                                    Logger.Priority.ERROR, TAG, "Error fetching serial $parentUuid from DB: $it", null
                            )
                        }
                    }
                    .toSingle()
                    .flatMap { serial ->
                        if (!serial.isReadable) {
                            if (Logger.Priority.WARNING >= Logger.minPriority) {
                                Logger.log(
                                        Logger.Priority.WARNING, TAG, "execute(): book is not in library: $serial", null
                                )
                            }

                            return@flatMap Single
                                    .error<List<Book>>(
                                            IllegalStateException(
                                                    "Book is not in library! Invoke AddBookUsecase before!"
                                            )
                                    )
                                    .observeOn(observeScheduler)
                        }

                        // updateStates also copies the serial's card with a non-null assertion, so
                        // the serial needs a card before its state is computed.
                        if (serial.card == null) {
                            if (Logger.Priority.WARNING >= Logger.minPriority) {
                                Logger.log(
                                        Logger.Priority.WARNING, TAG, "execute(): book card is null: $episode", null
                                )
                            }

                            return@flatMap Single
                                    .error<List<Book>>(
                                            IllegalStateException("Unable to save null card to repository!")
                                    )
                                    .observeOn(observeScheduler)
                        }

                        // The requested state stays the episode's own state, while the computed
                        // one becomes the serial's state in updateStates.
                        computeEpisodeState(state, serial, episode)
                                .subscribeOn(subscribeScheduler)
                                .observeOn(observeScheduler)
                                .doOnError {
                                    if (Logger.Priority.ERROR >= Logger.minPriority) {
                                        Logger.log(
                                                Logger.Priority.ERROR,
                                                TAG,
                                                "Error fetching serial $parentUuid from DB: $it",
                                                null
                                        )
                                    }
                                }
                                .flatMap { serialState ->
                                    updateStates(
                                            episode,
                                            serial,
                                            state,
                                            serialState,
                                            isHidden,
                                            runDownloaderOnChangeState
                                    )
                                }
                    }
        }

        return updateSingle ?: run {
            if (Logger.Priority.WARNING >= Logger.minPriority) {
                Logger.log(Logger.Priority.WARNING, TAG, "execute(): episode parentUuid is null", null)
            }

            Single
                    .error<List<Book>>(
                            IllegalStateException("No serial for episode!")
                    )
                    .observeOn(observeScheduler)
        }
    }

    private fun updateStates(
            episode: Book,
            serial: Book,
            episodeState: ICard.State,
            serialState: ICard.State,
            isHidden: Boolean,
            runDownloaderOnChangeState: Boolean
    ): Single<List<Book>> {
        // finishedAt is stamped with the current Unix time in seconds only when the card moves
        // into FINISHED from another state, e.g. a card at IN_PROGRESS finishing at 5_000 ms gets
        // 5. An already finished card keeps its earlier value, and leaving FINISHED keeps the old
        // value rather than clearing it.
        val episodeFinishedAt = episode.card!!.run {
            if (this.state != ICard.State.FINISHED && episodeState == ICard.State.FINISHED) {
                System.currentTimeMillis() / 1000
            } else {
                finishedAt
            }
        }
        // accessedAt is refreshed on every call, whatever the state change, and the changes go
        // into copies, leaving the passed-in cards unchanged.
        val updatedEpisodeCard = episode.card!!.copy(
                accessedAt = System.currentTimeMillis() / 1000,
                finishedAt = episodeFinishedAt
        )
        val updatedEpisode = episode.copy(card = updatedEpisodeCard)


        // Inside run, state is the serial card's stored state; it is compared with the computed
        // serialState using the same transition rule as the episode.
        val serialFinishedAt = serial.card!!.run {
            if (state != ICard.State.FINISHED && serialState == ICard.State.FINISHED) {
                System.currentTimeMillis() / 1000
            } else {
                finishedAt
            }
        }
        val updatedSerialCard = serial.card!!.copy(
                accessedAt = System.currentTimeMillis() / 1000,
                finishedAt = serialFinishedAt
        )
        val updatedSerial = serial.copy(card = updatedSerialCard)

        // Both updated books and both states go to the repository together, so the new timestamps
        // are saved along with the state change.
        return bookRepository
                .changeLibraryCardStateForEpisode(
                        updatedEpisode,
                        updatedSerial,
                        isHidden,
                        episodeState,
                        serialState
                )
                .doOnSuccess { updatedBooks ->
                    if (runDownloaderOnChangeState) {
                        // The episode as passed in is given together with the saved episode,
                        // picked from the result by its "serial_episode" source type. first throws
                        // if the result holds no such book. This step sits before subscribeOn and
                        // observeOn in the chain, so it runs before results are moved to the
                        // observe scheduler.
                        downloadUsecase.replaceBook(
                                episode, updatedBooks.first { it.sourceType == "serial_episode" }
                        )
                    }
                }
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .doOnError { t ->
                    if (Logger.Priority.ERROR >= Logger.minPriority) {
                        Logger.log(
                                Logger.Priority.ERROR,
                                TAG,
                                "execute(): bookUuid = ${episode.uuid}, isHidden = $isHidden, " +
                                        "state = $episodeState",
                                t
                        )
                    }
                }
    }
}
