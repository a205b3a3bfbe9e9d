package com.lanvivan.app.reader.documentContent

import com.lanvivan.app.reader.data.EpubSourceLocal
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.usecase.book.BookFilesUsecase
import com.lanvivan.domain.usecase.mixedbooks.GetMixedBooksUsecase
import com.lanvivan.domain.usecase.mixedbooks.IsFullyDownloadedUsecase
import com.lanvivan.domain.utils.subscription.SubscriptionManager
import com.lanvivan.reader.book.model.document.content.cache.CacheableEpubSourcesProvider
import com.lanvivan.common.rx.interop.toV2
import io.reactivex.Single

class LatestDownloadedInSeledkaEpubSourcesProvider(
    private val maxBooksCountToCheck: Int,
    private val maxBooksCountToReturn: Int,
    private val getMixedBooksUsecase: GetMixedBooksUsecase,
    private val bookFilesUsecase: BookFilesUsecase,
    private val isFullyDownloadedUsecase: IsFullyDownloadedUsecase,
    private val subscriptionManager: SubscriptionManager
) : CacheableEpubSourcesProvider {

    /**
     * Books keep the order that getMySeledka returns them in. An empty shelf yields an empty list,
     * not an error.
     */
    override fun getEpubSources(): Single<List<EpubSourceLocal>> {
        return getMixedBooksUsecase.getMySeledka(maxBooksCountToCheck)
            .toV2()
            .map { allBooks ->
                val epubSourceLocals = mutableListOf<EpubSourceLocal>()

                // Only Book entries count, and other mixed items are dropped. The access check
                // runs first, so download state is queried only for accessible books.
                for (book in allBooks.filterIsInstance<Book>()) {
                    if (subscriptionManager.hasAccessTo(book) && isFullyDownloadedUsecase.isFullyDownloaded(book)) {
                        val epubSourceLocal = EpubSourceLocal(book, bookFilesUsecase)
                        epubSourceLocals.add(epubSourceLocal)
                        // Stops at maxBooksCountToReturn. With 8 checked and 5 allowed, a sixth
                        // qualifying book is never added.
                        if (epubSourceLocals.size == maxBooksCountToReturn) break
                    }
                }

                epubSourceLocals
            }
    }
}
