/*
 * Wires bookshelf and post data access. One BookshelfStoreLocal and one BookshelfStoreRemote, both
 * singletons, are shared by PostRepositoryImpl and BookshelfRepositoryImpl, so both repositories
 * work through the same store instances. Each Room-level repository is then wrapped in a proxy
 * that serves the matching domain interface.
 */
package com.lanvivan.data.injection

import com.lanvivan.data.local.LanvivanRoomDatabase
import com.lanvivan.data.local.dao.BookshelfDao
import com.lanvivan.data.local.store.BookshelfStoreLocal
import com.lanvivan.data.remote.rest.ActivityRestApi
import com.lanvivan.data.remote.rest.BookshelvesRestApi
import com.lanvivan.data.remote.store.BookshelfStoreRemote
import com.lanvivan.data.repository.BookshelfRepositoryImpl
import com.lanvivan.data.repository.PostRepositoryImpl
import com.lanvivan.data.repository.proxy.BookshelfRepositoryImplProxy
import com.lanvivan.data.repository.proxy.PostRepositoryImplProxy
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.domain.repository.PostRepository
import com.lanvivan.domain.room.repository.BookshelfRepository as RoomBookshelfRepository
import com.lanvivan.domain.room.repository.PostRepository as RoomPostRepository
import com.lanvivan.domain.room.repository.SearchRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class BookshelfModule {

    @Provides
    @Singleton
    fun provideBookshelfDao(database: LanvivanRoomDatabase): BookshelfDao {
        return database.bookshelfDao
    }

    @Provides
    @Singleton
    fun provideBookshelvesRestApi(builder: Retrofit.Builder): BookshelvesRestApi {
        return builder
            .build()
            .create(BookshelvesRestApi::class.java)
    }

    @Provides
    @Singleton
    fun provideBookshelfStoreLocal(bookshelfDao: BookshelfDao): BookshelfStoreLocal {
        return BookshelfStoreLocal(bookshelfDao)
    }

    @Provides
    @Singleton
    fun providePostRepository(postRepository: RoomPostRepository): PostRepository {
        return PostRepositoryImplProxy(postRepository)
    }

    @Provides
    @Singleton
    fun providePostRepositoryRoom(
        localStore: BookshelfStoreLocal,
        remoteStore: BookshelfStoreRemote
    ): RoomPostRepository {
        return PostRepositoryImpl(localStore, remoteStore)
    }

    @Provides
    @Singleton
    fun provideBookshelfStoreRemote(api: BookshelvesRestApi): BookshelfStoreRemote {
        return BookshelfStoreRemote(api)
    }

    @Provides
    @Singleton
    fun provideRoomBookshelfRepository(
        localStore: BookshelfStoreLocal,
        remoteStore: BookshelfStoreRemote,
        searchRepository: SearchRepository,
        activityApi: ActivityRestApi
    ): RoomBookshelfRepository {
        return BookshelfRepositoryImpl(localStore, remoteStore, searchRepository, activityApi)
    }

    @Provides
    @Singleton
    fun provideBookshelfRepository(bookshelfRepository: RoomBookshelfRepository): BookshelfRepository {
        return BookshelfRepositoryImplProxy(bookshelfRepository)
    }
}
