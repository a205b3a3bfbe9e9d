/*
 * Dagger module that builds the singleton graph for caching book document content.
 * DocumentsContentCacher joins a CacheableEpubSourcesProvider, which picks the books, with a
 * DocumentContentCacher, which writes through DocumentContentDiskStorageForBooks. That storage
 * gets per-book directories from BooksContentFilesStorage and reads and writes files through an
 * EncryptedTextFileManager. Dagger matches these providers by their parameter and return types, so
 * the order of the methods here does not matter. Because each one is a singleton, every consumer
 * shares one instance of each object.
 */
package com.lanvivan.app.reader.documentContent

import android.content.Context
import com.lanvivan.app.reader.EncryptedTextFileManager
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.usecase.book.BookFilesUsecase
import com.lanvivan.domain.usecase.mixedbooks.GetMixedBooksUsecase
import com.lanvivan.domain.usecase.mixedbooks.IsFullyDownloadedUsecase
import com.lanvivan.domain.utils.subscription.SubscriptionManager
import com.lanvivan.reader.book.model.document.content.BooksContentFilesStorage
import com.lanvivan.reader.book.model.document.content.DocumentContentDiskStorageForBooks
import com.lanvivan.reader.book.model.document.content.DocumentContentDiskStorageForBooksImpl
import com.lanvivan.reader.book.model.document.content.cache.CacheableEpubSourcesProvider
import com.lanvivan.reader.book.model.document.content.cache.DocumentContentCacher
import com.lanvivan.reader.book.model.document.content.cache.DocumentsContentCacher
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DocumentsContentCacheModule {

    @Provides
    @Singleton
    fun provideDocumentsContentCacher(
        cacheableEpubSourcesProvider: CacheableEpubSourcesProvider,
        documentContentCacher: DocumentContentCacher
    ): DocumentsContentCacher {
        return DocumentsContentCacher(
            cacheableEpubSourcesProvider = cacheableEpubSourcesProvider,
            documentContentCacher = documentContentCacher
        )
    }

    @Provides
    @Singleton
    fun provideCacheableEpubSourcesProvider(
        getMixedBooksUsecase: GetMixedBooksUsecase,
        bookFilesUsecase: BookFilesUsecase,
        isFullyDownloadedUsecase: IsFullyDownloadedUsecase,
        subscriptionManager: SubscriptionManager
    ): CacheableEpubSourcesProvider {
        // Looks at up to 8 books and returns at most 5. If fewer than 5 of those 8 pass the access
        // and download checks, the list is shorter, so the limit of 5 is not always reached.
        return LatestDownloadedInSeledkaEpubSourcesProvider(
            maxBooksCountToCheck = 8,
            maxBooksCountToReturn = 5,
            getMixedBooksUsecase = getMixedBooksUsecase,
            bookFilesUsecase = bookFilesUsecase,
            isFullyDownloadedUsecase = isFullyDownloadedUsecase,
            subscriptionManager = subscriptionManager
        )
    }

    @Provides
    @Singleton
    fun provideDocumentContentCacher(
        documentContentStorage: DocumentContentDiskStorageForBooks
    ): DocumentContentCacher {
        return DocumentContentCacher(
            documentContentStorage = documentContentStorage
        )
    }

    @Provides
    @Singleton
    fun provideDocumentContentDiskStorageForBooks(
        booksContentFilesStorage: BooksContentFilesStorage,
        context: Context
    ): DocumentContentDiskStorageForBooks {
        // The EncryptedTextFileManager is built here from the Context rather than injected, so
        // this storage singleton holds its own instance.
        return DocumentContentDiskStorageForBooksImpl(
            booksContentFilesStorage = booksContentFilesStorage,
            encryptedTextFileManager = EncryptedTextFileManager(context)
        )
    }

    @Provides
    @Singleton
    fun provideBooksContentFilesStorage(
        bookRepository: BookRepository
    ): BooksContentFilesStorage {
        return BooksContentFilesStorageImpl(bookRepository = bookRepository)
    }

    companion object
}
