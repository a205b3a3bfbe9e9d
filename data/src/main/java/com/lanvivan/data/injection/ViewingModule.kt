/*
 * Wires viewing. The Room database supplies ViewingDao, which backs ViewingStoreLocal.
 * ViewingStoreRemote reuses the ComicbookRestApi binding, so this module builds nothing from
 * Retrofit. Both stores feed the room ViewingRepositoryImpl, which reaches the domain layer
 * through ViewingRepositoryImplProxy.
 */
package com.lanvivan.data.injection

import com.lanvivan.data.local.LanvivanRoomDatabase
import com.lanvivan.data.local.dao.ViewingDao
import com.lanvivan.data.local.store.ViewingStoreLocal
import com.lanvivan.data.remote.rest.ComicbookRestApi
import com.lanvivan.data.remote.store.ViewingStoreRemote
import com.lanvivan.data.repository.ViewingRepositoryImpl
import com.lanvivan.data.repository.proxy.ViewingRepositoryImplProxy
import com.lanvivan.domain.repository.ViewingRepository

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class ViewingModule {

    @Provides
    @Singleton
    fun provideViewingDao(database: LanvivanRoomDatabase): ViewingDao {
        // The DAO is read from the database's viewingDao property. The @Singleton scope keeps one
        // reference per component for ViewingStoreLocal and any other injector.
        return database.viewingDao
    }

    @Provides
    @Singleton
    fun provideViewingRepository(
            viewingRepository: com.lanvivan.domain.room.repository.ViewingRepository
    ): ViewingRepository {
        return ViewingRepositoryImplProxy(viewingRepository)
    }

    @Provides
    @Singleton
    fun provideRoomViewingRepository(
            localStore: ViewingStoreLocal,
            remoteStore: ViewingStoreRemote
    ): com.lanvivan.domain.room.repository.ViewingRepository {
        return ViewingRepositoryImpl(localStore, remoteStore)
    }

    @Provides
    @Singleton
    fun provideViewingStoreLocal(
            viewingDao: ViewingDao) : ViewingStoreLocal {
        return ViewingStoreLocal(viewingDao)
    }

    @Provides
    @Singleton
    fun provideViewingStoreRemote(
            api: ComicbookRestApi
    ) : ViewingStoreRemote {
        return ViewingStoreRemote(api)
    }
}
