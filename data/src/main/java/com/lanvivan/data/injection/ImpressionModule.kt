/*
 * Wires impression data. Four DAOs from the shared Room database feed one local store, and a
 * Retrofit API feeds a remote store. Both stores, together with the audiobook, book and comic book
 * local stores, build the room-level ImpressionRepositoryImpl. The domain ImpressionRepository
 * handed to callers is an ImpressionRepositoryImplProxy around it. The import names the room-level
 * interface, so the domain one is written with its full package.
 */
package com.lanvivan.data.injection

import com.lanvivan.data.local.LanvivanRoomDatabase
import com.lanvivan.data.local.dao.impression.AudiobookImpressionDao
import com.lanvivan.data.local.dao.impression.BookImpressionDao
import com.lanvivan.data.local.dao.impression.ComicbookImpressionDao
import com.lanvivan.data.local.dao.impression.ImpressionDao
import com.lanvivan.data.local.store.AudiobookStoreLocal
import com.lanvivan.data.local.store.BookStoreLocal
import com.lanvivan.data.local.store.ComicbookStoreLocal
import com.lanvivan.data.local.store.ImpressionStoreLocal
import com.lanvivan.data.remote.rest.ImpressionRestApi
import com.lanvivan.data.remote.store.ImpressionStoreRemote
import com.lanvivan.data.repository.ImpressionRepositoryImpl
import com.lanvivan.data.repository.proxy.ImpressionRepositoryImplProxy
import com.lanvivan.domain.room.repository.ImpressionRepository

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import retrofit2.Retrofit

@Module
class ImpressionModule {
    /**
     * Each per-kind impression DAO has its own provider, so each can be injected separately into
     * ImpressionStoreLocal.
     */
    @Provides
    @Singleton
    fun provideAudiobookImpressionDao(database: LanvivanRoomDatabase): AudiobookImpressionDao = database.audiobookImpressionDao

    @Provides
    @Singleton
    fun provideBookImpressionDao(database: LanvivanRoomDatabase): BookImpressionDao = database.bookImpressionDao

    @Provides
    @Singleton
    fun provideComicbookImpressionDao(database: LanvivanRoomDatabase): ComicbookImpressionDao = database.comicbookImpressionDao

    @Provides
    @Singleton
    fun provideImpressionDao(database: LanvivanRoomDatabase): ImpressionDao = database.impressionDao

    /**
     * The three media stores are resolved from the graph. ComicbookStoreLocal is the singleton
     * from ComicbookModule, so impressions and the comic book repository work on the same store
     * instance.
     */
    @Provides
    @Singleton
    fun provideRoomImpressionRepository(
        localStore: ImpressionStoreLocal,
        remoteStore: ImpressionStoreRemote,
        audiobookLocalStore: AudiobookStoreLocal,
        bookLocalStore: BookStoreLocal,
        comicbookLocalStore: ComicbookStoreLocal,
    ): ImpressionRepository =
        ImpressionRepositoryImpl(localStore, remoteStore, audiobookLocalStore, bookLocalStore, comicbookLocalStore)

    /**
     * Because of the import, the parameter is the room-level interface built just above, while the
     * return type is spelled out as the domain interface.
     */
    @Provides
    @Singleton
    fun provideImpressionRepository(repository: ImpressionRepository): com.lanvivan.domain.repository.ImpressionRepository =
        ImpressionRepositoryImplProxy(repository)

    /**
     * A Retrofit instance is built from the injected builder solely to create the impression API.
     */
    @Provides
    @Singleton
    fun provideImpressionRestApi(builder: Retrofit.Builder): ImpressionRestApi =
        builder
            .build()
            .create(ImpressionRestApi::class.java)

    /**
     * All four DAOs come from the same LanvivanRoomDatabase singleton.
     */
    @Provides
    @Singleton
    fun provideImpressionStoreLocal(
        impressionDao: ImpressionDao,
        audiobookImpressionDao: AudiobookImpressionDao,
        bookImpressionDao: BookImpressionDao,
        comicbookImpressionDao: ComicbookImpressionDao,
    ) = ImpressionStoreLocal(impressionDao, audiobookImpressionDao, bookImpressionDao, comicbookImpressionDao)

    /**
     * The remote store wraps the singleton impression API, so all remote impression calls share
     * one client.
     */
    @Provides
    @Singleton
    fun provideImpressionStoreRemote(api: ImpressionRestApi) = ImpressionStoreRemote(api)
}
