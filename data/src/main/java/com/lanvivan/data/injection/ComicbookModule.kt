/*
 * Wires the comic book data layer for Dagger. DAOs are read off the shared Room database and
 * wrapped in local stores. These are combined with a Retrofit-backed remote store, a files store
 * and several other repositories into one room-level ComicbookRepositoryImpl. That implementation
 * is wrapped in ComicbookRepositoryImplProxy, which is what callers asking for the domain
 * ComicbookRepository receive. Every provider here is a singleton, so all consumers share one
 * instance of each store and repository.
 */
package com.lanvivan.data.injection

import android.content.Context

import com.lanvivan.data.local.LanvivanRoomDatabase
import com.lanvivan.data.local.dao.AuthorDao
import com.lanvivan.data.local.dao.ComicCardDao
import com.lanvivan.data.local.dao.ComicbookDao
import com.lanvivan.data.local.dao.ImageDao
import com.lanvivan.data.local.store.ComicCardStoreLocal
import com.lanvivan.data.local.store.ComicbookFilesStore
import com.lanvivan.data.local.store.ComicbookStoreLocal
import com.lanvivan.data.remote.rest.ComicbookRestApi
import com.lanvivan.data.remote.store.ComicbookStoreRemote
import com.lanvivan.data.remote.store.EncryptionKeyStoreRemote
import com.lanvivan.data.repository.ComicbookRepositoryImpl
import com.lanvivan.data.repository.proxy.ComicbookRepositoryImplProxy
import com.lanvivan.domain.repository.ComicbookRepository
import com.lanvivan.domain.room.repository.AuthorRepository
import com.lanvivan.domain.room.repository.SearchRepository
import com.lanvivan.domain.room.repository.SeriesRepository

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import retrofit2.Retrofit

@Module
class ComicbookModule {
    /**
     * The DAO is taken from the singleton database, so it shares that database's connection with
     * every other DAO provided from it.
     */
    @Provides
    @Singleton
    fun provideComicCardDao(database: LanvivanRoomDatabase): ComicCardDao = database.comicCardDao

    @Provides
    @Singleton
    fun provideComicCardStoreLocal(comicCardDao: ComicCardDao) = ComicCardStoreLocal(comicCardDao)

    @Provides
    @Singleton
    fun provideComicbookDao(database: LanvivanRoomDatabase): ComicbookDao = database.comicbookDao

    @Provides
    @Singleton
    fun provideComicbookFilesStore(context: Context) = ComicbookFilesStore(context)

    /**
     * Two interfaces are named ComicbookRepository. The parameter is the room-level one, built by
     * provideRoomComicbookRepository below, and the return type is the domain one. A request for
     * the domain type therefore gets a proxy that wraps the room implementation.
     */
    @Provides
    @Singleton
    fun provideComicbookRepository(comicbookRepository: com.lanvivan.domain.room.repository.ComicbookRepository): ComicbookRepository =
        ComicbookRepositoryImplProxy(comicbookRepository)

    /**
     * Dagger resolves each argument from its own provider in the graph. The arguments are passed
     * positionally, so their order must match ComicbookRepositoryImpl's constructor.
     */
    @Provides
    @Singleton
    fun provideRoomComicbookRepository(
        localStore: ComicbookStoreLocal,
        filesStore: ComicbookFilesStore,
        remoteStore: ComicbookStoreRemote,
        cardLocalStore: ComicCardStoreLocal,
        searchRepository: SearchRepository,
        authorRepository: AuthorRepository,
        encryptionKeyStoreRemote: EncryptionKeyStoreRemote,
        seriesRepository: SeriesRepository,
    ): com.lanvivan.domain.room.repository.ComicbookRepository =
        ComicbookRepositoryImpl(
            localStore,
            filesStore,
            remoteStore,
            cardLocalStore,
            searchRepository,
            authorRepository,
            encryptionKeyStoreRemote,
            seriesRepository,
        )

    /**
     * A Retrofit instance is built from the injected builder and used only to create this API
     * interface.
     */
    @Provides
    @Singleton
    fun provideComicbookRestApi(builder: Retrofit.Builder): ComicbookRestApi = builder
        .build()
        .create(ComicbookRestApi::class.java)

    /**
     * The local store reads comic books, authors and images through three DAOs from the same
     * database.
     */
    @Provides
    @Singleton
    fun provideComicbookStoreLocal(
        comicbookDao: ComicbookDao,
        authorDao: AuthorDao,
        imageDao: ImageDao,
    ) = ComicbookStoreLocal(comicbookDao, authorDao, imageDao)

    @Provides
    @Singleton
    fun provideComicbookStoreRemote(api: ComicbookRestApi) = ComicbookStoreRemote(api)
}
