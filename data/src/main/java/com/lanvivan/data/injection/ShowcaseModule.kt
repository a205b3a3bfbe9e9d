/*
 * Provides the showcase data path. ShowcaseRestApi, made from the injected Retrofit.Builder, backs
 * ShowcaseRemoteStore. ShowcaseRepositoryImpl combines that store with CommonRepository and is
 * bound straight to the domain ShowcaseRepository, with no proxy layer.
 */
package com.lanvivan.data.injection

import com.lanvivan.data.remote.rest.ShowcaseRestApi
import com.lanvivan.data.remote.store.ShowcaseRemoteStore
import com.lanvivan.data.repository.ShowcaseRepositoryImpl
import com.lanvivan.domain.repository.CommonRepository
import com.lanvivan.domain.repository.ShowcaseRepository

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import retrofit2.Retrofit

@Module
class ShowcaseModule {

    @Provides
    @Singleton
    fun provideShowcaseRemoteStore(api: ShowcaseRestApi): ShowcaseRemoteStore {
        return ShowcaseRemoteStore(api)
    }

    @Singleton
    @Provides
    fun provideShowcaseRepository(
            remote: ShowcaseRemoteStore,
            commonRepository: CommonRepository
    ): ShowcaseRepository {
        return ShowcaseRepositoryImpl(remote, commonRepository)
    }

    @Provides
    @Singleton
    fun provideShowcaseRestApi(builder: Retrofit.Builder): ShowcaseRestApi {
        return builder
                .build()
                .create(ShowcaseRestApi::class.java)
    }
}
