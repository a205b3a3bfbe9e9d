/*
 * Provides a search stack with no local storage. The REST API from the shared Retrofit.Builder
 * feeds SearchStoreRemote, which is the only source SearchRepositoryImpl is given. The domain
 * SearchRepository is a proxy over the room-level instance, so both types resolve to one
 * repository.
 */
package com.lanvivan.data.injection

import com.lanvivan.data.remote.rest.SearchRestApi
import com.lanvivan.data.remote.store.SearchStoreRemote
import com.lanvivan.data.repository.SearchRepositoryImpl
import com.lanvivan.data.repository.proxy.SearchRepositoryImplProxy
import com.lanvivan.domain.room.repository.SearchRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
internal class SearchModule {


    @Provides
    @Singleton
    fun provideSearchRestApi(builder: Retrofit.Builder): SearchRestApi {
        return builder.build().create(SearchRestApi::class.java)
    }

    @Provides
    @Singleton
    fun provideSearchStoreRemote(api: SearchRestApi): SearchStoreRemote {
        return SearchStoreRemote(api)
    }

    @Provides
    @Singleton
    fun provideRoomSearchRepository(remoteStore: SearchStoreRemote): SearchRepository {
        return SearchRepositoryImpl(remoteStore)
    }

    /**
     * The proxy exposes the singleton room repository under the com.lanvivan.domain.repository
     * type.
     */
    @Provides
    @Singleton
    fun provideSearchRepositoryProxy(searchRepository: SearchRepository): com.lanvivan.domain.repository.SearchRepository {
        return SearchRepositoryImplProxy(searchRepository)
    }

}
