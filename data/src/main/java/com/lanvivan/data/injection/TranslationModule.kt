/*
 * Supplies translation. TranslationStoreLocal is built over PrefsRepository, and
 * TranslationStoreRemote over a Retrofit-created TranslationRestApi. TranslationRepositoryImpl
 * combines the two and is bound directly to the domain TranslationRepository. Every binding is
 * @Singleton, so the stores held by the repository are the same instances any other injector
 * receives.
 */
package com.lanvivan.data.injection

import com.lanvivan.data.local.store.TranslationStoreLocal
import com.lanvivan.data.remote.rest.TranslationRestApi
import com.lanvivan.data.remote.store.TranslationStoreRemote
import com.lanvivan.data.repository.TranslationRepositoryImpl
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.repository.TranslationRepository

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import retrofit2.Retrofit

@Module
class TranslationModule {

    @Provides
    @Singleton
    fun provideTranslationRepository(translationStoreLocal: TranslationStoreLocal,
                                     translationStoreRemote: TranslationStoreRemote): TranslationRepository {
        return TranslationRepositoryImpl(translationStoreLocal, translationStoreRemote)
    }

    @Provides
    @Singleton
    fun provideTranslationRestApi(builder: Retrofit.Builder): TranslationRestApi {
        return builder
                .build()
                .create(TranslationRestApi::class.java)
    }

    @Provides
    @Singleton
    fun provideTranslationStoreLocal(preferences: PrefsRepository): TranslationStoreLocal {
        return TranslationStoreLocal(preferences)
    }

    @Provides
    @Singleton
    fun provideTranslationStoreRemote(translationApi: TranslationRestApi): TranslationStoreRemote {
        return TranslationStoreRemote(translationApi)
    }
}
