/*
 * Loads one book, audiobook or comicbook either by its runtime type or by an explicit
 * ResourceType, and fetches up to three related titles for it. getBookResource only maps the IBook
 * subtype to a ResourceType and hands off to getBookResourceByUuid, which picks the matching
 * repository and reduces its stream to a single IBook. Both public paths subscribe and observe on
 * the injected schedulers and log failures through Logger before the error reaches the subscriber.
 */
package com.lanvivan.domain.usecase.series

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.ResourceType
import com.lanvivan.domain.repository.AudiobookRepository
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.repository.ComicbookRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.utils.emptyPagedList
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class GetBookResourceUsecase @Inject constructor(
    private val bookRepository: BookRepository,
    private val comicbookRepository: ComicbookRepository,
    private val audiobookRepository: AudiobookRepository,
    @Named("subscription")
    observeScheduler: Scheduler,
    @Named("subscription")
    subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {
    /**
     * @param onlyFromLocal if true - get data only from local storage (db)
     * @param onlyFromRemote if true - get data only from server
     * */
    fun getBookResource(
        book: IBook,
        onlyFromLocal: Boolean = false,
        onlyFromRemote: Boolean = false
    ): Single<IBook> {

        val bookUuid = book.uuid

        // Any IBook subtype other than these three yields null, which getBookResourceByUuid turns
        // into an IllegalArgumentException error rather than a thrown exception.
        val type = when (book) {
            is Audiobook -> ResourceType.AUDIOBOOK
            is Book -> ResourceType.BOOK
            is Comicbook -> ResourceType.COMICBOOK
            else -> null
        }

        return getBookResourceByUuid(bookUuid, type, onlyFromLocal, onlyFromRemote)

    }

    /**
     * Returns at most three titles: the chain after the when casts every item to IBook and keeps
     * the first three, so a 20-item page becomes a 3-item list and an empty page stays empty.
     */
    fun getRelatedBooks(book: IBook, orderBy: String, orderDirection: String): Single<List<IBook>> {
        val bookUuid = book.uuid
        // Only the Book branch sets perPage (20), so the audiobook request uses the repository's
        // default page size; comicbooks have no related query and produce an empty list.
        return (when (book) {
            is Audiobook -> {
                audiobookRepository.getAudiobooks(
                    AudiobookRepository.Params(
                        kind = AudiobookRepository.ListKind.RELATED, uuid = bookUuid
                    ), page = 1,
                    orderBy = orderBy, orderDirection = orderDirection
                )
            }
            is Book -> {
                bookRepository.getBooks(
                    BookRepository.Params(
                        kind = BookRepository.ListKind.RELATED_FOR_BOOK, bookUuid = bookUuid
                    ), page = 1, perPage = 20,
                    orderBy = orderBy, orderDirection = orderDirection
                )
            }
            is Comicbook -> {
                Single.just(emptyPagedList<Comicbook>())
            }
            else -> {
                // This throws while the chain is being built, before any Single exists, so the
                // caller gets the exception directly and logRelatedBooksError is not called.
                throw IllegalStateException("Wrong book type")
            }
        })
            .map { it.map { it as IBook }.take(3) }
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError { logRelatedBooksError(bookUuid, it) }
    }

    /**
     * @param onlyFromLocal if true - get data only from local storage (db)
     * @param onlyFromRemote if true - get data only from server
     * */
    fun getBookResourceByUuid(
        bookUuid: String,
        bookType: ResourceType?,
        onlyFromLocal: Boolean = false,
        onlyFromRemote: Boolean = false
    ): Single<IBook> {

        // After this return the type is non-null, which lets the when below cover the three
        // ResourceType values without an else branch.
        if (bookType == null) return Single.error(IllegalArgumentException("Book type not found"))


        // Audiobooks ignore onlyFromLocal and onlyFromRemote
        return (when (bookType) {
            // last().toSingle() below waits for the stream to complete and keeps only its final
            // emission; a stream that completes without emitting ends as an error.
            ResourceType.BOOK -> bookRepository.getBook(bookUuid, onlyFromLocal, onlyFromRemote)
            ResourceType.AUDIOBOOK -> audiobookRepository.getAudiobookFromLocalRemote(bookUuid)
            ResourceType.COMICBOOK -> comicbookRepository.getComicbook(
                bookUuid,
                onlyFromLocal,
                onlyFromRemote
            )
        })
            .last().toSingle()
            .map { it as IBook }
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError { logBookResourceError(bookUuid, it) }
    }

    private fun logBookResourceError(bookUuid: String, error: Throwable) {
        // The priority check skips building the message string when ERROR logging is disabled.
        if (Logger.Priority.ERROR >= Logger.minPriority) {
            Logger.log(
                Logger.Priority.ERROR,
                TAG,
                "getBookResource(): bookUuid = $bookUuid",
                error
            )
        }
    }

    private fun logRelatedBooksError(uuid: String, error: Throwable) {
        if (Logger.Priority.ERROR >= Logger.minPriority) {
            Logger.log(
                Logger.Priority.ERROR,
                TAG,
                "getBookResource(): bookUuid = $uuid",
                error
            )
        }
    }


    companion object {
        private const val TAG = "GetBookResourceUsecase"
    }
}
