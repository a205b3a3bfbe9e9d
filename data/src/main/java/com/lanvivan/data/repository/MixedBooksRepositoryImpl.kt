/*
 * Builds one mixed list, or one total count, of audiobooks, books, serials and comicbooks from
 * three local stores, and fetches the in-progress subset from the remote store. Each local stream
 * emits rows joined with their cards. The companion lambdas turn these rows into IBook, dropping
 * rows that fail, and combineLatest then joins the four streams. A subset is turned into per-type
 * statuses by helpers on the per-type repositories, so the mixed and per-type views filter the
 * same way. The remote path supports only one subset.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.logger.Logger
import com.lanvivan.common.rx.interop.toSingleV2
import com.lanvivan.data.local.dao.AudiobookDao
import com.lanvivan.data.local.dao.BookDao
import com.lanvivan.data.local.dao.ComicbookDao
import com.lanvivan.data.local.store.AudiobookStoreLocal
import com.lanvivan.data.local.store.BookStoreLocal
import com.lanvivan.data.local.store.ComicbookStoreLocal
import com.lanvivan.data.mapper.MixedBooksMapper
import com.lanvivan.data.mapper.toAudiobook
import com.lanvivan.data.mapper.toBook
import com.lanvivan.data.mapper.toComicbook
import com.lanvivan.data.remote.store.MixedBooksStoreRemote
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.room.repository.MixedBooksRepository
import io.reactivex.Observable
import io.reactivex.Single

class MixedBooksRepositoryImpl(
    private val remoteStore: MixedBooksStoreRemote,
    private val audiobookLocalStore: AudiobookStoreLocal,
    private val bookLocalStore: BookStoreLocal,
    private val comicbookLocalStore: ComicbookStoreLocal
) : MixedBooksRepository {
    /**
     * Books and serials both come from bookLocalStore with the same states. combineLatest emits
     * nothing until all four sources have emitted at least once. After that, a change in any
     * source re-emits the merged list, using the latest lists of the other three.
     */
    override fun observeBooksBySubset(subset: MixedBooksRepository.Subset): Observable<List<IBook>> {
        return Observable.combineLatest(
            audiobookLocalStore.observeWithCards(AudiobookRepositoryImpl.subsetStatuses(subset.forAudiobooks))
                .map(mapAudiobooks),
            bookLocalStore.observeBooksWithCards(BookRepositoryImpl.subsetToStates(subset.forBooks))
                .map(mapBooks),
            bookLocalStore.observeSerialsWithCards(BookRepositoryImpl.subsetToStates(subset.forBooks))
                .map(mapSerials),
            comicbookLocalStore.observeWithCards(ComicbookRepositoryImpl.getStatusesForSubset(subset.forComicbooks))
                .map(mapComicbooks),
            { audiobooks, books, serials, comicbooks ->
                mergeBooks(audiobooks, books, serials, comicbooks)
            }
        )
    }

    /**
     * page and perPage are not passed to the remote store, so the result is whatever
     * getUserNowReadingBooks returns. Any subset other than IN_PROGRESS throws NotImplementedError
     * from this call itself, before any Single is built.
     */
    override fun getMixedBooks(subset: MixedBooksRepository.Subset, login: String, page: Int, perPage: Int): Single<List<IBook>> {
        return when (subset) {
            MixedBooksRepository.Subset.IN_PROGRESS -> {
                // An empty login throws IllegalArgumentException at call time rather than as an
                // error inside the Single.
                require(login.isNotEmpty()) { "Missing login for subset $subset" }
                // The remote result is converted to an RxJava 2 Single with toSingleV2, then
                // mapped to domain objects by MixedBooksMapper.
                remoteStore.getUserNowReadingBooks(login)
                    .toSingleV2()
                    .map(MixedBooksMapper::toDomain)
            }
            else -> throw NotImplementedError("MixedBooksRepositoryImpl.getMixedBooks(): subset = $subset")
        }
    }

    /**
     * Uses the same four sources and status translation as observeBooksBySubset, but counts rows
     * instead of mapping them. For example, 2 audiobooks, 3 books, 0 serials and 1 comicbook emit
     * 6. Counts come from the stores, so rows that the list lambdas would drop are still counted
     * here.
     */
    override fun observeBooksCountBySubset(subset: MixedBooksRepository.Subset): Observable<Int> {
        return Observable.combineLatest(
            audiobookLocalStore.observeCountOf(AudiobookRepositoryImpl.subsetStatuses(subset.forAudiobooks)),
            bookLocalStore.observeBooksCountOf(BookRepositoryImpl.subsetToStates(subset.forBooks)),
            bookLocalStore.observeSerialsCountOf(BookRepositoryImpl.subsetToStates(subset.forBooks)),
            comicbookLocalStore.observeCountOf(ComicbookRepositoryImpl.getStatusesForSubset(subset.forComicbooks)),
            ::countAll
        )
    }

    companion object {
        // Items that fail to map are logged and skipped
        private val mapAudiobooks: (List<AudiobookDao.AudiobookWithCard>) -> List<IBook> = {
            it.mapNotNull { item ->
                try {
                    // Each item is mapped inside its own try, so one bad row is skipped instead of
                    // failing the whole emission and ending the combined stream.
                    item.audiobook.toAudiobook(item.card)
                } catch (e: Throwable) {
                    val priority = Logger.Priority.ERROR
                    // The message is built and logged only when ERROR is at or above
                    // Logger.minPriority.
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $item", e)
                    }
                    // Returning null drops the item through mapNotNull, so the result can be
                    // shorter than the query result.
                    null
                }
            }
        }

        private val mapBooks: (List<BookDao.BookWithCard>) -> List<IBook> = {
            it.mapNotNull { item ->
                try {
                    item.book.toBook(item.card)
                } catch (e: Throwable) {
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $item", e)
                    }
                    null
                }
            }
        }

        /**
         * Serial rows have the same BookWithCard type as books and are mapped with the same toBook
         * call.
         */
        private val mapSerials: (List<BookDao.BookWithCard>) -> List<IBook> = {
            it.mapNotNull { item ->
                try {
                    item.book.toBook(item.card)
                } catch (e: Throwable) {
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $item", e)
                    }
                    null
                }
            }
        }

        private val mapComicbooks: (List<ComicbookDao.ComicbookWithCard>) -> List<IBook> = {
            it.mapNotNull { item ->
                try {
                    item.comicbook.toComicbook(item.card)
                } catch (e: Throwable) {
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $item", e)
                    }
                    null
                }
            }
        }

        /**
         * The result is always in the order audiobooks, books, serials, comicbooks. There is no
         * sorting and no removal of duplicates, so each group keeps the order its store gave.
         */
        private fun mergeBooks(
            audiobooks: List<IBook>,
            books: List<IBook>,
            serials: List<IBook>,
            comicbooks: List<IBook>
        ): List<IBook> {
            return mutableListOf<IBook>().apply {
                addAll(audiobooks)
                addAll(books)
                addAll(serials)
                addAll(comicbooks)
            }
        }

        /**
         * This is a plain sum of the four latest counts, passed to combineLatest as the combiner.
         */
        private fun countAll(
            audiobooksCount: Int,
            booksCount: Int,
            serialsCount: Int,
            comicbooksCount: Int
        ): Int {
            return audiobooksCount + booksCount + serialsCount + comicbooksCount
        }
    }

}
