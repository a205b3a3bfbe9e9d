/*
 * Builds one Completable that caches content for every EPUB source the provider returns. The
 * cacher first records all book ids, and only then caches each book. The books run one after
 * another, so an error in one book ends the chain before the later books. Debug logs mark the
 * start, the book ids and success. Errors are logged unless they are StorageUnavailableException.
 */
package com.lanvivan.reader.book.model.document.content.cache

import com.lanvivan.common.logger.Logger
import io.reactivex.Completable

class DocumentsContentCacher(
    private val cacheableEpubSourcesProvider: CacheableEpubSourcesProvider,
    private val documentContentCacher: DocumentContentCacher
) {

    /**
     * The chain is cold: nothing runs until subscription, and each new subscription fetches the
     * sources again and repeats the caching.
     */
    fun cacheDocumentsContent(): Completable = cacheableEpubSourcesProvider.getEpubSources()
        .doOnSubscribe {
            val priority = Logger.Priority.DEBUG
            // The priority check runs before the message is built, so the book-id list is not
            // formatted when debug output is filtered out.
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "cacheDocumentsContent(): start", null)
            }
        }
        .doOnSuccess {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "cacheDocumentsContent(): books = ${it.map { it.bookId }}", null)
            }
        }
        .flatMapCompletable { epubSourcesToCacheContent ->
            documentContentCacher.cacheBookIds(epubSourcesToCacheContent.map { it.bookId })
                .andThen(
                    Completable.concat(
                        epubSourcesToCacheContent.map { documentContentCacher.cacheBook(it) }
                    )
                )
        }
        .doOnComplete {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "cacheDocumentsContent(): success", null)
            }
        }
        .doOnError { error ->
            if (error is StorageUnavailableException) return@doOnError
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "cacheDocumentsContent(): error", error)
            }
        }

    companion object {
        private const val TAG = "DocumentsContentCacher"
    }

    /**
     * doOnError above checks for this type so that it can skip the error log.
     */
    class StorageUnavailableException(message: String? = null) : Exception(message)

}
