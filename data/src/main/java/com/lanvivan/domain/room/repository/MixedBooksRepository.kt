/*
 * Puts books, audiobooks and comic books behind one shared subset. Each Subset value converts to
 * the matching subset of each typed repository, so one filter can drive three typed queries. The
 * other enums name type, download and sort options. The methods return mixed IBook lists or
 * counts.
 */
package com.lanvivan.domain.room.repository

import com.lanvivan.domain.model.IBook
import io.reactivex.Observable
import io.reactivex.Single

interface MixedBooksRepository {

    enum class Subset {
        IN_PROGRESS, PENDING, ADDED, FINISHED, ALL;

        /**
         * Each `when` has no else branch, so adding a Subset value will not compile until all
         * three getters handle it.
         */
        val forBooks: BookRepository.Subset
            get() {
                return when (this) {
                    IN_PROGRESS -> BookRepository.Subset.NOW_READING
                    PENDING -> BookRepository.Subset.TO_READ
                    ADDED -> BookRepository.Subset.ADDED
                    FINISHED -> BookRepository.Subset.FINISHED
                    ALL -> BookRepository.Subset.ALL
                }
            }

        /**
         * The audiobook names differ: IN_PROGRESS becomes LISTENING and PENDING becomes TO_LISTEN.
         * ADDED, FINISHED and ALL keep their names.
         */
        val forAudiobooks: AudiobookRepository.Subset
            get() {
                return when (this) {
                    IN_PROGRESS -> AudiobookRepository.Subset.LISTENING
                    PENDING -> AudiobookRepository.Subset.TO_LISTEN
                    ADDED -> AudiobookRepository.Subset.ADDED
                    FINISHED -> AudiobookRepository.Subset.FINISHED
                    ALL -> AudiobookRepository.Subset.ALL
                }
            }

        /**
         * This is the same mapping as forBooks, onto ComicbookRepository's NOW_READING and
         * TO_READ.
         */
        val forComicbooks: ComicbookRepository.Subset
            get() {
                return when (this) {
                    IN_PROGRESS -> ComicbookRepository.Subset.NOW_READING
                    PENDING -> ComicbookRepository.Subset.TO_READ
                    ADDED -> ComicbookRepository.Subset.ADDED
                    FINISHED -> ComicbookRepository.Subset.FINISHED
                    ALL -> ComicbookRepository.Subset.ALL
                }
            }
    }

    enum class BooksType {
        ALL, AUDIOBOOKS, BOOKS, COMICBOOKS
    }

    enum class DownloadStatus {
        ALL, DOWNLOADED, NOT_DOWNLOADED
    }

    enum class Sorting {
        ALPHABET, LAST_OPENED
    }

    /**
     * login is required. The result is a plain List with no paging metadata, unlike the PagedList
     * results elsewhere.
     */
    fun getMixedBooks(
        subset: Subset,
        login: String,
        page: Int,
        perPage: Int
    ): Single<List<IBook>>

    fun observeBooksBySubset(subset: Subset): Observable<List<IBook>>

    /**
     * Emits a count instead of the list that observeBooksBySubset gives for the same subset.
     */
    fun observeBooksCountBySubset(subset: Subset): Observable<Int>
}
