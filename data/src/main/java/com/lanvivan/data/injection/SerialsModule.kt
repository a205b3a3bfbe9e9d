/*
 * Wires the serial data layer for Dagger. A SerialRestApi created from the injected
 * Retrofit.Builder feeds SerialStoreRemote. That store and BookStoreLocal build the room-level
 * SerialRepositoryImpl, which SerialRepositoryImplProxy wraps to serve the domain
 * SerialRepository. Every binding is @Singleton, so each object is built once per component and
 * shared by all consumers.
 */
package com.lanvivan.data.injection

import com.lanvivan.data.local.store.BookStoreLocal
import com.lanvivan.data.remote.rest.SerialRestApi
import com.lanvivan.data.remote.store.SerialStoreRemote
import com.lanvivan.data.repository.SerialRepositoryImpl
import com.lanvivan.data.repository.proxy.SerialRepositoryImplProxy
import com.lanvivan.domain.repository.SerialRepository

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import retrofit2.Retrofit

@Module
class SerialsModule {

    @Provides
    @Singleton
    fun provideSerialRepository(
            repository: com.lanvivan.domain.room.repository.SerialRepository
    ): SerialRepository {
        return SerialRepositoryImplProxy(repository)
    }


    @Provides
    @Singleton
    fun provideRoomSerialRepository(
            remote: SerialStoreRemote,
            bookStoreLocal: BookStoreLocal
    ): com.lanvivan.domain.room.repository.SerialRepository {
        return SerialRepositoryImpl(remote, bookStoreLocal)
    }

    @Provides
    @Singleton
    fun provideSerialRestApi(builder: Retrofit.Builder): SerialRestApi {
        return builder
                .build()
                .create(SerialRestApi::class.java)

    }

    @Provides
    @Singleton
    fun provideSerialStoreRemote(api: SerialRestApi): SerialStoreRemote {
        return SerialStoreRemote(api)
    }

}
