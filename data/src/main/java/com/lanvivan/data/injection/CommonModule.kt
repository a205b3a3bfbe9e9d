/*
 * Provides app-wide repositories. CommonRepositoryImpl gets a Retrofit API, the preferences
 * repository and a local store that holds both databases. ContentRepositoryImpl gets an
 * OkHttpClient.Builder and a file store. PrefsRepositoryImpl is initialised with the Context
 * before it is returned, so every consumer receives an instance that is already set up.
 */
package com.lanvivan.data.injection

import android.content.Context

import com.lanvivan.data.downloader.DownloaderDatabase
import com.lanvivan.data.local.LanvivanRoomDatabase
import com.lanvivan.data.local.store.DatabasesStoreLocal
import com.lanvivan.data.local.store.GoodNewsFileStore
import com.lanvivan.data.remote.rest.CommonRestApi
import com.lanvivan.data.repository.CommonRepositoryImpl
import com.lanvivan.data.repository.ContentRepositoryImpl
import com.lanvivan.data.repository.PrefsRepositoryImpl
import com.lanvivan.domain.repository.CommonRepository
import com.lanvivan.domain.repository.ContentRepository
import com.lanvivan.domain.repository.PrefsRepository

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import okhttp3.OkHttpClient

import retrofit2.Retrofit

@Module
class CommonModule {
    @Provides
    @Singleton
    fun provideCommonRepository(
        api: CommonRestApi,
        prefsRepository: PrefsRepository,
        databasesStoreLocal: DatabasesStoreLocal,
    ): CommonRepository = CommonRepositoryImpl(api, prefsRepository, databasesStoreLocal)

    @Provides
    @Singleton
    fun provideCommonRestApi(builder: Retrofit.Builder): CommonRestApi = builder
        .build()
        .create(CommonRestApi::class.java)

    /**
     * The OkHttp builder is passed unbuilt, so ContentRepositoryImpl decides itself when and how
     * the client is built.
     */
    @Provides
    @Singleton
    fun provideContentRepository(
        okHttpClientBuilder: OkHttpClient.Builder,
        fileStore: GoodNewsFileStore,
    ): ContentRepository = ContentRepositoryImpl(okHttpClientBuilder, fileStore)

    /**
     * DatabasesStoreLocal receives both the main Room database and the downloader database, so it
     * can act on either.
     */
    @Provides
    @Singleton
    fun provideDatabasesStoreLocal(
        lanvivanRoomDatabase: LanvivanRoomDatabase,
        downloaderDatabase: DownloaderDatabase,
    ) = DatabasesStoreLocal(lanvivanRoomDatabase, downloaderDatabase)

    @Provides
    @Singleton
    fun provideGoodNewsFileStore(context: Context) = GoodNewsFileStore(context)

    @Provides
    @Singleton
    fun providePrefsRepository(context: Context): PrefsRepository {
        // init(context) must run before the instance is returned. DatabaseModule's database
        // provider takes this PrefsRepository, so the database only ever sees an initialised one.
        val prefsRepository = PrefsRepositoryImpl()
        prefsRepository.init(context)

        return prefsRepository
    }
}
