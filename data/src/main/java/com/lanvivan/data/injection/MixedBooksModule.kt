/*
 * Wires the mixed-books feature into Dagger. The REST API is created from the shared
 * Retrofit.Builder and wrapped in a remote store. That store is combined with the audiobook, book
 * and comicbook local stores into one room-level repository. The domain-level MixedBooksRepository
 * is a proxy around that same singleton, so callers injecting either type reach one instance.
 */
package com.lanvivan.data.injection

import com.lanvivan.data.local.store.AudiobookStoreLocal
import com.lanvivan.data.local.store.BookStoreLocal
import com.lanvivan.data.local.store.ComicbookStoreLocal
import com.lanvivan.data.remote.rest.MixedBooksRestApi
import com.lanvivan.data.remote.store.MixedBooksStoreRemote
import com.lanvivan.data.repository.MixedBooksRepositoryImpl
import com.lanvivan.data.repository.proxy.MixedBooksRepositoryImplProxy
import com.lanvivan.domain.room.repository.MixedBooksRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
internal class MixedBooksModule {

    @Provides
    @Singleton
    fun provideMixedBooksStoreRemote(api: MixedBooksRestApi): MixedBooksStoreRemote {
        return MixedBooksStoreRemote(api)
    }

    @Provides
    @Singleton
    fun provideMixedBooksRepository(
        remoteStore: MixedBooksStoreRemote,
        audiobookLocalStore: AudiobookStoreLocal,
        bookLocalStore: BookStoreLocal,
        comicbookLocalStore: ComicbookStoreLocal
    ): MixedBooksRepository {
        return MixedBooksRepositoryImpl(
            remoteStore,
            audiobookLocalStore,
            bookLocalStore,
            comicbookLocalStore
        )
    }

    @Provides
    @Singleton
    fun provideMixedBooksRepositoryProxy(mixedBooksRepository: MixedBooksRepository): com.lanvivan.domain.repository.MixedBooksRepository {
        return MixedBooksRepositoryImplProxy(mixedBooksRepository)
    }

    @Provides
    @Singleton
    fun provideMixedBooksRestApi(builder: Retrofit.Builder): MixedBooksRestApi {
        return builder
            .build()
            .create(MixedBooksRestApi::class.java)
    }
}
