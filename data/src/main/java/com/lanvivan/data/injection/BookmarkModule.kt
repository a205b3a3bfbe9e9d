/*
 * Provides the bookmark data layer. The Room-level BookmarkRepository is bound to
 * BookmarkRepositoryImpl, which Dagger must construct itself, while the DAO, remote store and REST
 * API are supplied by factory methods.
 */
package com.lanvivan.data.injection

import com.lanvivan.data.local.LanvivanRoomDatabase
import com.lanvivan.data.local.dao.BookmarkDao
import com.lanvivan.data.remote.rest.BookmarkRestApi
import com.lanvivan.data.remote.store.BookmarkStoreRemote
import com.lanvivan.data.repository.BookmarkRepositoryImpl
import com.lanvivan.domain.room.repository.BookmarkRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module(includes = [ BookmarkModule.Bindings::class ])
class BookmarkModule {

    @Module
    interface Bindings {

        @Binds
        fun bindBookmarkRepository(repo: BookmarkRepositoryImpl): BookmarkRepository

    }

    /**
     * No provider in this module is scoped, so each injection runs it again. Every request for the
     * API builds a new Retrofit, and every request for the store creates a new
     * BookmarkStoreRemote.
     */
    @Provides
    fun provideBookmarkDao(database: LanvivanRoomDatabase): BookmarkDao {
        return database.bookmarkDao
    }

    @Provides
    fun provideBookmarkStoreRemote(api: BookmarkRestApi): BookmarkStoreRemote {
        return BookmarkStoreRemote(api)
    }

    @Provides
    fun provideBookmarkRestApi(builder: Retrofit.Builder): BookmarkRestApi {
        return builder.build().create(BookmarkRestApi::class.java)
    }
}
