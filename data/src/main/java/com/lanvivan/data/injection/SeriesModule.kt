/*
 * Builds the series chain for Dagger. SeriesRestApi, made from the shared Retrofit.Builder, feeds
 * SeriesStoreRemote. That store joins the room SearchRepository and AuthorRepository in
 * SeriesRepositoryImpl. The domain SeriesRepository is that same instance wrapped in
 * SeriesRepositoryImplProxy. Each object exists once per @Singleton component.
 */
package com.lanvivan.data.injection

import com.lanvivan.data.remote.rest.SeriesRestApi
import com.lanvivan.data.remote.store.SeriesStoreRemote
import com.lanvivan.data.repository.SeriesRepositoryImpl
import com.lanvivan.data.repository.proxy.SeriesRepositoryImplProxy
import com.lanvivan.domain.repository.SeriesRepository
import com.lanvivan.domain.room.repository.AuthorRepository
import com.lanvivan.domain.room.repository.SearchRepository

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import retrofit2.Retrofit

@Module
class SeriesModule {

    @Provides
    @Singleton
    fun provideSeriesRepository(
            seriesRepository: com.lanvivan.domain.room.repository.SeriesRepository
    ): SeriesRepository {
        return SeriesRepositoryImplProxy(seriesRepository)
    }

    @Provides
    @Singleton
    fun provideRoomSeriesRepository(
            remoteStore: SeriesStoreRemote,
            searchRepository: SearchRepository,
            authorRepository: AuthorRepository
    ): com.lanvivan.domain.room.repository.SeriesRepository {
        return SeriesRepositoryImpl(remoteStore, searchRepository, authorRepository)
    }

    @Provides
    @Singleton
    fun provideSeriesRestApi(builder: Retrofit.Builder): SeriesRestApi {
        return builder.build().create(SeriesRestApi::class.java)
    }

    @Provides
    @Singleton
    fun provideSeriesStoreRemote(api: SeriesRestApi): SeriesStoreRemote {
        return SeriesStoreRemote(api)
    }

}
