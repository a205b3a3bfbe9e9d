/*
 * Builds a Retrofit API for encryption keys and wraps it in a singleton remote store.
 * ComicbookModule injects that store into ComicbookRepositoryImpl.
 */
package com.lanvivan.data.injection

import com.lanvivan.data.remote.rest.EncryptionKeyRestApi
import com.lanvivan.data.remote.store.EncryptionKeyStoreRemote

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import retrofit2.Retrofit

@Module
class EncryptionKeyModule {
    @Provides
    @Singleton
    fun provideEncryptionKeyRestApi(builder: Retrofit.Builder): EncryptionKeyRestApi = builder
        .build()
        .create(EncryptionKeyRestApi::class.java)

    @Provides
    @Singleton
    fun provideEncryptionKeyStoreRemote(api: EncryptionKeyRestApi): EncryptionKeyStoreRemote = EncryptionKeyStoreRemote(api)
}
