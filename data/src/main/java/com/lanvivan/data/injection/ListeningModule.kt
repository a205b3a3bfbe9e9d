/*
 * Wires listening data in two layers, the same way comic books are wired. ListeningDao from the
 * Room database backs ListeningStoreLocal, and AudiobookRestApi backs ListeningStoreRemote. Both
 * stores form the room-level ListeningRepositoryImpl. The domain ListeningRepository handed to
 * callers is a proxy around it.
 */
package com.lanvivan.data.injection

import com.lanvivan.data.local.LanvivanRoomDatabase
import com.lanvivan.data.local.dao.ListeningDao
import com.lanvivan.data.local.store.ListeningStoreLocal
import com.lanvivan.data.remote.rest.AudiobookRestApi
import com.lanvivan.data.remote.store.ListeningStoreRemote
import com.lanvivan.data.repository.ListeningRepositoryImpl
import com.lanvivan.data.repository.proxy.ListeningRepositoryImplProxy
import com.lanvivan.domain.repository.ListeningRepository

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class ListeningModule {
    @Provides
    @Singleton
    fun provideListeningDao(database: LanvivanRoomDatabase): ListeningDao = database.listeningDao

    /**
     * The parameter is the room-level interface, written with its full package and supplied by
     * provideRoomListeningRepository. The return type is the imported domain interface.
     */
    @Provides
    @Singleton
    fun provideListeningRepository(listeningRepository: com.lanvivan.domain.room.repository.ListeningRepository): ListeningRepository =
        ListeningRepositoryImplProxy(listeningRepository)

    @Provides
    @Singleton
    fun provideRoomListeningRepository(
        localStore: ListeningStoreLocal,
        remoteStore: ListeningStoreRemote,
    ): com.lanvivan.domain.room.repository.ListeningRepository =
        ListeningRepositoryImpl(localStore, remoteStore)

    @Provides
    @Singleton
    fun provideListeningStoreLocal(listeningDao: ListeningDao) = ListeningStoreLocal(listeningDao)

    /**
     * The remote store is built on AudiobookRestApi, so listening requests go through the
     * audiobook REST interface.
     */
    @Provides
    @Singleton
    fun provideListeningStoreRemote(api: AudiobookRestApi) = ListeningStoreRemote(api)
}
