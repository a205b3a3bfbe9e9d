/*
 * Assembles synchronization. SyncRemoteStore wraps a SyncRestApi built inline from the
 * Retrofit.Builder. SyncRepositoryImpl receives the local and remote stores for quotes, bookmarks,
 * impressions, books, serials, audiobooks, comics, viewings and listenings, along with
 * preferences, DownloadUsecase and a LocalStoreTransactionRunner. That room-level repository is
 * exposed as the domain SyncRepository through SyncRepositoryImplProxy. Both are @Singleton, so
 * the proxy and any direct injector share one implementation.
 */
package com.lanvivan.data.injection

import com.lanvivan.data.local.LocalStoreTransactionRunner
import com.lanvivan.data.local.store.AudioCardStoreLocal
import com.lanvivan.data.local.store.AudiobookStoreLocal
import com.lanvivan.data.local.store.BookStoreLocal
import com.lanvivan.data.local.store.BookmarkStoreLocal
import com.lanvivan.data.local.store.ComicCardStoreLocal
import com.lanvivan.data.local.store.ComicbookStoreLocal
import com.lanvivan.data.local.store.ImpressionStoreLocal
import com.lanvivan.data.local.store.LibraryCardStoreLocal
import com.lanvivan.data.local.store.ListeningStoreLocal
import com.lanvivan.data.local.store.QuoteStoreLocal
import com.lanvivan.data.local.store.ViewingStoreLocal
import com.lanvivan.data.remote.rest.SyncRestApi
import com.lanvivan.data.remote.store.AudiobookStoreRemote
import com.lanvivan.data.remote.store.BookStoreRemote
import com.lanvivan.data.remote.store.BookmarkStoreRemote
import com.lanvivan.data.remote.store.ComicbookStoreRemote
import com.lanvivan.data.remote.store.ImpressionStoreRemote
import com.lanvivan.data.remote.store.QuoteStoreRemote
import com.lanvivan.data.remote.store.SerialStoreRemote
import com.lanvivan.data.remote.store.SyncRemoteStore
import com.lanvivan.data.repository.SyncRepositoryImpl
import com.lanvivan.data.repository.proxy.SyncRepositoryImplProxy
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.room.repository.SyncRepository
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import retrofit2.Retrofit

@Module
class SyncModule {
    @Provides
    @Singleton
    fun provideSyncRemoteStore(builder: Retrofit.Builder): SyncRemoteStore {
        val api = builder
                .build()
                .create(SyncRestApi::class.java)
        return SyncRemoteStore(api)
    }

    @Provides
    @Singleton
    fun provideSyncRepository(quotesLocalStore: QuoteStoreLocal,
                              quoteRemoteStore: QuoteStoreRemote,
                              bookmarkStoreLocal: BookmarkStoreLocal,
                              bookmarkStoreRemote: BookmarkStoreRemote,
                              impressionLocalStore: ImpressionStoreLocal,
                              impressionRemoteStore: ImpressionStoreRemote,
                              libraryCardLocalStore: LibraryCardStoreLocal,
                              bookLocalStore: BookStoreLocal,
                              bookRemoteStore: BookStoreRemote,
                              serialRemoteStore: SerialStoreRemote,
                              audioCardLocalStore: AudioCardStoreLocal,
                              audiobookLocalStore: AudiobookStoreLocal,
                              audioCardRemoteStore: AudiobookStoreRemote,
                              comicCardLocalStore: ComicCardStoreLocal,
                              comicbookLocalStore: ComicbookStoreLocal,
                              comicCardRemoteStore: ComicbookStoreRemote,
                              viewingLocalStore: ViewingStoreLocal,
                              listeningLocalStore: ListeningStoreLocal,
                              syncRemoteStore: SyncRemoteStore,
                              prefsRepository: PrefsRepository,
                              downloadUsecase: DownloadUsecase,
                              transactionRunner: LocalStoreTransactionRunner): SyncRepository {
        return SyncRepositoryImpl(quotesLocalStore,
                quoteRemoteStore,
                bookmarkStoreLocal,
                bookmarkStoreRemote,
                impressionLocalStore,
                impressionRemoteStore,
                libraryCardLocalStore,
                bookLocalStore,
                bookRemoteStore,
                serialRemoteStore,
                audioCardLocalStore,
                audiobookLocalStore,
                audioCardRemoteStore,
                comicCardLocalStore,
                comicbookLocalStore,
                comicCardRemoteStore,
                viewingLocalStore,
                listeningLocalStore,
                syncRemoteStore,
                prefsRepository,
                downloadUsecase,
                transactionRunner)
    }

    @Provides
    @Singleton
    fun provideSyncRepositoryProxy(syncRepository: SyncRepository): com.lanvivan.domain.repository.SyncRepository {
        return SyncRepositoryImplProxy(syncRepository)
    }
}
