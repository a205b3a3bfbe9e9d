package com.lanvivan.reader.book.model.document.content.cache

import com.lanvivan.reader.book.model.document.content.DocumentContentDiskStorageForBooks
import com.lanvivan.reader.book.model.epub.EpubSource
import io.reactivex.Completable

/**
 * Keeps the content of the books that are to be ready on disk: the stored blocks and footnotes of
 * every other book are dropped, and the spine files of each kept book are read through its source
 * (a remote source fetches them), so that the reader can cut them when the book opens.
 */
class DocumentContentCacher(
    private val documentContentStorage: DocumentContentDiskStorageForBooks
) {

    /** Drops the stored content of every book but [bookIds]. */
    fun cacheBookIds(bookIds: List<String>): Completable = Completable.fromAction {
        documentContentStorage.deleteBlocksForBooks(bookIds)
        documentContentStorage.deleteFootnotesForBooks(bookIds)
    }

    fun cacheBook(epubSource: EpubSource): Completable = epubSource.loadSpine()
        .flatMapObservable { spine -> epubSource.observeFiles(spine.points.map { it.source }.toSet()) }
        .ignoreElements()
}
