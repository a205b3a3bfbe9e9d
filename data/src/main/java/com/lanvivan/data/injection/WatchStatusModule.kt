/*
 * Builds the watch-status layer. The Room database yields WatchStatusDao for
 * WatchStatusStoreLocal, and a Retrofit-created WatchStatusRestApi backs WatchStatusStoreRemote.
 * WatchStatusRepositoryImpl joins the two stores. The result is bound to the room-package
 * WatchStatusRepository, and no proxy wraps it into a domain interface here.
 */
package com.lanvivan.data.injection

import com.lanvivan.data.local.LanvivanRoomDatabase
import com.lanvivan.data.local.dao.WatchStatusDao
import com.lanvivan.data.local.store.WatchStatusStoreLocal
import com.lanvivan.data.remote.rest.WatchStatusRestApi
import com.lanvivan.data.remote.store.WatchStatusStoreRemote
import com.lanvivan.data.repository.WatchStatusRepositoryImpl
import com.lanvivan.domain.room.repository.WatchStatusRepository

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import retrofit2.Retrofit

@Module
class WatchStatusModule {

    @Provides
    @Singleton
    fun provideWatchStatusDao(database: LanvivanRoomDatabase): WatchStatusDao {
        return database.watchStatusDao
    }

    @Provides
    @Singleton
    fun provideWatchStatusRepository(
            localStore: WatchStatusStoreLocal,
            remoteStore: WatchStatusStoreRemote
    ): WatchStatusRepository {
        return WatchStatusRepositoryImpl(localStore, remoteStore)
    }

    @Provides
    @Singleton
    fun provideWatchStatusRestApi(builder: Retrofit.Builder): WatchStatusRestApi {
        return builder
                .build()
                .create(WatchStatusRestApi::class.java)
    }

    @Provides
    @Singleton
    fun provideWatchStatusStoreRemote(api: WatchStatusRestApi): WatchStatusStoreRemote {
        return WatchStatusStoreRemote(api)
    }

    @Provides
    @Singleton
    fun provideWatchStatusStoreLocal(watchStatusDao: WatchStatusDao): WatchStatusStoreLocal {
        return WatchStatusStoreLocal(watchStatusDao)
    }
}
