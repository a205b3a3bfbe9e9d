/*
 * Assembles the quote repository from four parts: a Room-backed local store, a REST-backed remote
 * store, the book local store and the activity API, the last two taken from other bindings. The
 * DAO is read from the database singleton and wrapped in QuoteStoreLocal. The API is created from
 * the shared Retrofit.Builder and wrapped in QuoteStoreRemote. The domain-level QuoteRepository is
 * a proxy over that room-level instance.
 */
package com.lanvivan.data.injection

import com.lanvivan.data.local.LanvivanRoomDatabase
import com.lanvivan.data.local.dao.QuoteDao
import com.lanvivan.data.local.store.BookStoreLocal
import com.lanvivan.data.local.store.QuoteStoreLocal
import com.lanvivan.data.remote.rest.ActivityRestApi
import com.lanvivan.data.remote.rest.QuoteRestApi
import com.lanvivan.data.remote.store.QuoteStoreRemote
import com.lanvivan.data.repository.QuoteRepositoryImpl
import com.lanvivan.data.repository.proxy.QuoteRepositoryImplProxy
import com.lanvivan.domain.room.repository.QuoteRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
internal class QuoteModule {

    @Provides
    @Singleton
    fun provideQuoteDao(database: LanvivanRoomDatabase): QuoteDao {
        // The DAO comes from the injected database, so quote queries run against the same Room
        // database that ReadingModule's DAO uses.
        return database.quoteDao
    }

    @Provides
    @Singleton
    fun provideQuoteStoreLocal(quoteDao: QuoteDao): QuoteStoreLocal {
        return QuoteStoreLocal(quoteDao)
    }

    @Provides
    @Singleton
    fun provideQuoteRestApi(builder: Retrofit.Builder): QuoteRestApi {
        return builder.build().create(QuoteRestApi::class.java)
    }

    @Provides
    @Singleton
    fun provideQuoteStoreRemote(api: QuoteRestApi): QuoteStoreRemote {
        return QuoteStoreRemote(api)
    }

    @Provides
    @Singleton
    fun provideRoomQuoteRepository(
        localStore: QuoteStoreLocal,
        remoteStore: QuoteStoreRemote,
        bookStoreLocal: BookStoreLocal,
        activityApi: ActivityRestApi
    ): QuoteRepository {
        // Besides its own stores, the repository receives the book local store and the activity
        // API, so building it requires both of those bindings in the graph.
        return QuoteRepositoryImpl(
            localStore,
            remoteStore,
            bookStoreLocal,
            activityApi
        )
    }

    /**
     * The proxy exposes the singleton room repository under the com.lanvivan.domain.repository
     * type, so both bindings share one implementation.
     */
    @Provides
    @Singleton
    fun provideQuoteRepositoryProxy(repository: QuoteRepository): com.lanvivan.domain.repository.QuoteRepository {
        return QuoteRepositoryImplProxy(repository)
    }

}
