package com.lanvivan.domain.usecase.mixedbooks

import com.lanvivan.domain.model.DownloaderBook
import com.lanvivan.domain.repository.MixedBooksRepository
import rx.Completable
import rx.Single

interface FilesUsecase<T : DownloaderBook> {

    /**
     * Wraps the book in a one-element list and passes it to removeFiles, so implementations only
     * need the batch path.
     */
    fun removeFile(book: DownloaderBook): Completable {
        return removeFiles(listOf(book))
    }

    fun getFiles(subset: MixedBooksRepository.Subset): Single<MutableList<T>>

    fun removeFiles(books: List<DownloaderBook>): Completable

    fun observeFiles(subset: MixedBooksRepository.Subset): Single<List<T>>

    /**
     * Completes at once and does nothing; override it where there are downloads to clear.
     */
    fun clearDownloads(): Completable = Completable.complete()

    fun removeAllFiles(): Completable

    fun getSortedFiles(subset: MixedBooksRepository.Subset, orderBy: String, orderDirection: String):
        Single<List<T>>
}
