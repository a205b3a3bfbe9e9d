/*
 * Covers lists that mix books, audiobooks and comicbooks for a subset: a page of a user's items,
 * and live streams of the current user's items and their count. The nested Subset enum translates
 * one mixed subset into each per-media repository's own subset, so one filter can drive all three
 * queries.
 */
package com.lanvivan.domain.repository

import com.lanvivan.domain.model.IBook
import rx.Observable
import rx.Single

@Deprecated(message = "Use room")
interface MixedBooksRepository {

    fun getUserBooks(subset: Subset, login: String, page: Int, perPage: Int): Single<List<IBook>>

    fun observeCountOf(subset: Subset): Observable<Int>

    fun observeMyBooks(subset: Subset): Observable<List<IBook>>

    enum class BooksType {
        ALL, AUDIOBOOKS, BOOKS, COMICBOOKS
    }

    /**
     * Every constant maps to exactly one constant in each target enum. For example, PENDING
     * becomes TO_LISTEN for audiobooks and TO_READ for books and comicbooks.
     */
    enum class Subset {

        IN_PROGRESS, PENDING, ADDED, FINISHED, ALL;

        /**
         * IN_PROGRESS and PENDING take their listening names here, while ADDED, FINISHED and ALL
         * keep the same names.
         */
        val forAudiobooks: AudiobookRepository.Subset
            get() = when (this) {
                IN_PROGRESS -> AudiobookRepository.Subset.LISTENING
                PENDING -> AudiobookRepository.Subset.TO_LISTEN
                ADDED -> AudiobookRepository.Subset.ADDED
                FINISHED -> AudiobookRepository.Subset.FINISHED
                ALL -> AudiobookRepository.Subset.ALL
            }

        val forBooks: BookRepository.Subset
            get() = when (this) {
                IN_PROGRESS -> BookRepository.Subset.NOW_READING
                PENDING -> BookRepository.Subset.TO_READ
                ADDED -> BookRepository.Subset.ADDED
                FINISHED -> BookRepository.Subset.FINISHED
                ALL -> BookRepository.Subset.ALL
            }

        val forComicbooks: ComicbookRepository.Subset
            get() = when (this) {
                IN_PROGRESS -> ComicbookRepository.Subset.NOW_READING
                PENDING -> ComicbookRepository.Subset.TO_READ
                ADDED -> ComicbookRepository.Subset.ADDED
                FINISHED -> ComicbookRepository.Subset.FINISHED
                ALL -> ComicbookRepository.Subset.ALL
            }
    }

    /**
     * Sorting, BooksType and DownloadStatus are declared here and none of this interface's methods
     * take them.
     */
    enum class Sorting {
        ALPHABET, LAST_OPENED
    }

    enum class DownloadStatus {
        ALL, DOWNLOADED, NOT_DOWNLOADED
    }
}
