package com.lanvivan.domain.usecase.mixedbooks

import com.lanvivan.domain.model.DownloaderBook
import com.lanvivan.domain.repository.MixedBooksRepository
import rx.Completable
import rx.Single

interface FilesUsecase<T : DownloaderBook> {

    fun isFullyDownloaded(book: T): Boolean

    /**
     * Wraps the book in a one-element list and passes it to removeFiles, so implementations only
     * need the batch path.
     */
    fun removeFile(book: T): Completable {
        return removeFiles(listOf(book))
    }

    /** The size in kilobytes of the downloaded files of the subset's books. */
    fun getFiles(subset: MixedBooksRepository.Subset): Single<Int>

    fun removeFiles(books: List<T>): Completable

    /** The subset's books whose files are not downloaded. */
    fun observeFiles(subset: MixedBooksRepository.Subset): Single<List<T>>

    /**
     * Completes at once and does nothing; override it where there are downloads to clear.
     */
    fun clearDownloads(): Completable = Completable.complete()

    fun removeAllFiles(): Completable

    fun getSortedFiles(subset: MixedBooksRepository.Subset, orderBy: String, orderDirection: String):
        Single<List<T>>
}
