/*
 * Assembles the features repository from a Context-backed local store and a Retrofit-backed remote
 * store. The local store is exposed only through the FeaturesStore interface, so the repository
 * receives a FeaturesLocalStore without depending on that class.
 */
package com.lanvivan.data.injection

import android.content.Context

import com.lanvivan.data.local.store.FeaturesLocalStore
import com.lanvivan.data.local.store.FeaturesStore
import com.lanvivan.data.remote.rest.FeaturesRestApi
import com.lanvivan.data.remote.store.FeaturesRemoteStore
import com.lanvivan.data.repository.FeaturesRepositoryImpl
import com.lanvivan.domain.repository.FeaturesRepository

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import retrofit2.Retrofit

@Module
class FeatureModule {
    @Provides
    @Singleton
    fun provideFeaturesRepository(
        context: Context,
        localStore: FeaturesStore,
        remoteStore: FeaturesRemoteStore,
    ): FeaturesRepository = FeaturesRepositoryImpl(
        remoteStore,
        localStore,
    )

    @Provides
    @Singleton
    fun provideFeaturesRestApi(builder: Retrofit.Builder): FeaturesRestApi =
        builder
            .build()
            .create(FeaturesRestApi::class.java)

    /**
     * The declared return type FeaturesStore is what lets Dagger satisfy the localStore parameter
     * of provideFeaturesRepository.
     */
    @Provides
    @Singleton
    fun provideFeaturesStore(context: Context): FeaturesStore = FeaturesLocalStore(context)

    @Provides
    @Singleton
    fun provideFeaturesRemoteStore(api: FeaturesRestApi) = FeaturesRemoteStore(api)
}
