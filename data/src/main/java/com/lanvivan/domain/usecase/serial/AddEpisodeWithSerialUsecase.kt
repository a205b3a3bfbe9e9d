/*
 * Adds a serial episode to the library together with its parent serial, and returns the books the
 * repository reports as added. addToLibrary screens the book first. An unpublished book fails, and
 * a readable book whose card already matches the requested hidden flag and state succeeds
 * unchanged. A readable book with a differing card fails, and anything else goes to
 * addBySourceType, which accepts only "serial_episode". addEpisode then resolves the serial and
 * the episode list, either from the arguments or from the repositories, and hands them to
 * bookRepository.addSerialToLibrary. On success the added serial is reported to analytics and
 * downloadUsecase, and every error is logged with the call's arguments.
 */
package com.lanvivan.domain.usecase.serial

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.repository.SerialRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.utils.analytics.Analytics
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

/**
 * Both schedulers are passed to BaseUsecase.
 */
class AddEpisodeWithSerialUsecase @Inject constructor(
    private val bookRepository: BookRepository,
    private val analytics: Analytics,
    private val downloadUsecase: DownloadUsecase,
    @Named(value = "subscription") observeScheduler: Scheduler,
    @Named(value = "subscription") subscribeScheduler: Scheduler,
    private val serialRepository: SerialRepository
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    /**
     * The defaults describe a visible, pending, manual add; a supplied serial or a non-empty
     * episodes list skips the matching repository lookup.
     */
    fun addToLibrary(
        book: Book,
        serial: Book? = null,
        isHidden: Boolean = false,
        state: ICard.State = ICard.State.PENDING,
        fromBookshelfUuid: String? = null,
        isAutoAdded: Boolean = false,
        episodes: List<Book> = emptyList()
    ): Single<List<Book>> {
        val single = when {
            // The publication check runs first, so an unpublished book fails even if it is already
            // readable.
            !book.isPublished -> Single.error(
                IllegalStateException("Can't add unavailable book.")
            )
            // A readable book counts as already added, so repeating the call is accepted only when
            // both hidden flag and state match; with the defaults, a card with isHidden=false and
            // state PENDING emits listOf(book). A null card never matches, so it falls into the
            // error branch.
            book.isReadable -> {
                if (book.card?.isHidden == isHidden &&
                    book.card?.state == state
                ) {
                    val priority = Logger.Priority.WARNING
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, TAG, "book already is in library with same state.", null)
                    }
                    Single.just(listOf(book))
                } else {
                    Single.error(IllegalStateException("This book already is in library, but state differs, use ChangeBookStateUsecase."))
                }
            }
            else -> addBySourceType(book, serial, isHidden, state, fromBookshelfUuid, isAutoAdded, episodes)
        }
        // doOnError sits after every branch, so the immediate Single.error results are logged too
        // before reaching the subscriber.
        return single
            .doOnError { logAddError(book, isHidden, state, fromBookshelfUuid, isAutoAdded, it) }
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
    }

    /**
     * Writes at ERROR priority only when Logger.minPriority allows it; the message carries the
     * uuid and every argument so a failed add can be traced.
     */
    private fun logAddError(
        book: Book,
        isHidden: Boolean,
        state: ICard.State,
        fromBookshelfUuid: String?,
        isAutoAdded: Boolean,
        ex: Throwable
    ) {
        val priority = Logger.Priority.ERROR
        if (priority >= Logger.minPriority) {
            Logger.log(
                priority,
                TAG,
                "execute(): bookUuid = ${book.uuid}, isHidden = $isHidden, state = $state, " +
                        "fromBookshelfUuid = $fromBookshelfUuid, isAutoAdded = $isAutoAdded",
                ex
            )
        }
    }

    private fun addBySourceType(
        book: Book,
        serial: Book?,
        isHidden: Boolean,
        state: ICard.State,
        fromBookshelfUuid: String?,
        isAutoAdded: Boolean,
        episodes: List<Book>
    ): Single<List<Book>> =
        when (book.sourceType) {
            "serial_episode" -> {
                // Only episodes are handled here; any other source type, including a whole serial,
                // yields IllegalArgumentException.
                addEpisode(
                    book = book,
                    serial = serial,
                    isHidden = isHidden,
                    state = state,
                    fromBookshelfUuid = fromBookshelfUuid,
                    isAutoAdded = isAutoAdded,
                    episodes = episodes
                )
            }
            else -> Single.error(
                IllegalArgumentException("book with source_type = ${book.sourceType} can't be added via AddSerialUsecase")
            )
        }

    private fun addEpisode(
        book: Book,
        serial: Book?,
        isHidden: Boolean,
        state: ICard.State,
        fromBookshelfUuid: String?,
        isAutoAdded: Boolean,
        episodes: List<Book>
    ): Single<List<Book>> {
        // A missing episodeInfo or parentUuid fails at once. Otherwise the parent uuid drives the
        // serial lookup and then the episode fetch, which run in sequence, serial first.
        return book.episodeInfo?.parentUuid?.let { serialUuid ->
            resolveSerial(serial, book.episodeInfo!!.parentUuid)
                .flatMap { serial ->
                    loadFullEpisodes(serialUuid, episodes)
                        .flatMap { episodes ->
                            bookRepository.addSerialToLibrary(
                                serial = serial,
                                episodes = episodes,
                                isHidden = isHidden,
                                state = state,
                                fromBookshelfUuid = fromBookshelfUuid,
                                currentEpisode = book
                            )
                        }
                        .doOnSuccess { addedBooks ->
                            val serialBook = addedBooks.findLast { it.sourceType == "serial" }
                            // findLast takes the last book with source type "serial" from the
                            // result. If there is none, analytics and replaceBook are skipped but
                            // the Single still succeeds with the list.
                            if (serialBook != null) {
                                analytics.trackBookAddedToBookshelf(serialBook, isAutoAdded)
                                // Here serial is the resolved parent from resolveSerial, not the
                                // possibly null argument, paired with the copy the repository
                                // returned.
                                downloadUsecase.replaceBook(serial, serialBook)
                            }
                        }
                }
        } ?: Single.error(IllegalArgumentException("episode without parentUuid can't be added"))
    }

    private fun resolveSerial(serial: Book?, serialUuid: String): Single<Book> {
        return if (serial == null) {
            // Looked up only when the caller supplied no serial; the repository result is
            // converted to a Single.
            bookRepository.getBook(serialUuid, false, false).toSingle()
        } else {
            Single.just(serial)
        }
    }

    private fun loadFullEpisodes(serialUuid: String, episodes: List<Book>): Single<List<Book>> {
        // An empty list means the caller did not supply episodes, so the full list is fetched from
        // the remote with paging ignored. A non-empty list is used exactly as given.
        return if (episodes.isEmpty()) {
            return serialRepository.getEpisodesByParentUuid(serialUuid, onlyFromRemote = true, ignorePaging = true)
                .map { episodes -> episodes.toList() }
        } else {
            Single.just(episodes)
        }
    }

    companion object {
        /**
         * Shared by the warning and error logs.
         */
        private const val TAG = "AddSerialUsecase"
    }
}
