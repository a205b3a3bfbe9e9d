/*
 * Builds the reading repository from a local store over the Room reading DAO and a remote store.
 * The remote store reuses the BookRestApi binding rather than a reading-specific API, so this
 * module needs no Retrofit.Builder. The domain ReadingRepository is a proxy around the same
 * room-level singleton.
 */
package com.lanvivan.data.injection

import com.lanvivan.data.local.LanvivanRoomDatabase
import com.lanvivan.data.local.dao.ReadingDao
import com.lanvivan.data.local.store.ReadingStoreLocal
import com.lanvivan.data.remote.rest.BookRestApi
import com.lanvivan.data.remote.store.ReadingStoreRemote
import com.lanvivan.data.repository.ReadingRepositoryImpl
import com.lanvivan.data.repository.proxy.ReadingRepositoryImplProxy
import com.lanvivan.domain.room.repository.ReadingRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal class ReadingModule {

    @Provides
    @Singleton
    fun provideReadingDao(database: LanvivanRoomDatabase): ReadingDao {
        return database.readingDao
    }

    @Provides
    @Singleton
    fun provideReadingStoreLocal(readingDao: ReadingDao): ReadingStoreLocal {
        return ReadingStoreLocal(readingDao)
    }

    @Provides
    @Singleton
    fun provideReadingStoreRemote(api: BookRestApi): ReadingStoreRemote {
        return ReadingStoreRemote(api)
    }

    @Provides
    @Singleton
    fun provideRoomReadingRepository(
        localStore: ReadingStoreLocal,
        remoteStore: ReadingStoreRemote
    ): ReadingRepository {
        return ReadingRepositoryImpl(
            localStore,
            remoteStore
        )
    }

    @Provides
    @Singleton
    fun provideReadingRepositoryProxy(readingRepository: ReadingRepository): com.lanvivan.domain.repository.ReadingRepository {
        return ReadingRepositoryImplProxy(readingRepository)
    }

}
