/*
 * Assembles the book data layer. DAOs from LanvivanRoomDatabase feed BookStoreLocal and
 * LibraryCardStoreLocal, the REST API feeds BookStoreRemote, and three context-backed file stores
 * are built alongside them. BookRepositoryImpl joins all of these with repositories and the
 * activity API from other modules, and a proxy over it serves the domain BookRepository. Every
 * provider here is a singleton, so each store is shared by all its consumers.
 */
package com.lanvivan.data.injection

import android.content.Context
import com.lanvivan.data.local.LanvivanRoomDatabase
import com.lanvivan.data.local.dao.AuthorDao
import com.lanvivan.data.local.dao.BookDao
import com.lanvivan.data.local.dao.ImageDao
import com.lanvivan.data.local.dao.LibraryCardDao
import com.lanvivan.data.local.store.BookContentFilesStore
import com.lanvivan.data.local.store.BookFilesStore
import com.lanvivan.data.local.store.BookStoreLocal
import com.lanvivan.data.local.store.LibraryCardStoreLocal
import com.lanvivan.data.local.store.PageNumerationFilesStore
import com.lanvivan.data.remote.rest.ActivityRestApi
import com.lanvivan.data.remote.rest.BookRestApi
import com.lanvivan.data.remote.store.BookStoreRemote
import com.lanvivan.data.repository.BookRepositoryImpl
import com.lanvivan.data.repository.proxy.BookRepositoryImplProxy
import com.lanvivan.domain.room.repository.AuthorRepository
import com.lanvivan.domain.room.repository.BookRepository
import com.lanvivan.domain.room.repository.SearchRepository
import com.lanvivan.domain.room.repository.SeriesRepository
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class BookModule {

    @Provides
    @Singleton
    fun provideBookDao(database: LanvivanRoomDatabase): BookDao {
        return database.bookDao
    }

    @Provides
    @Singleton
    fun provideBookFilesStore(context: Context): BookFilesStore {
        return BookFilesStore(context)
    }

    /**
     * The unqualified BookRepository here is the Room-level interface. AuthorRepository is the
     * Room one that AuthorModule provides, and ActivityRestApi comes from ActivityModule.
     */
    @Provides
    @Singleton
    fun provideBookRepository(
        gson: Gson,
        localStore: BookStoreLocal,
        remoteStore: BookStoreRemote,
        bookFilesStore: BookFilesStore,
        cardLocalStore: LibraryCardStoreLocal,
        searchRepository: SearchRepository,
        authorRepository: AuthorRepository,
        seriesRepository: SeriesRepository,
        pageNumerationFilesStore: PageNumerationFilesStore,
        bookContentFilesStore: BookContentFilesStore,
        activityApi: ActivityRestApi
    ): BookRepository {
        // The argument order differs from the parameter list: bookFilesStore goes eighth, after
        // seriesRepository. Follow the constructor's order when adding dependencies.
        return BookRepositoryImpl(
            gson, localStore, remoteStore, cardLocalStore, searchRepository, authorRepository, seriesRepository, bookFilesStore, pageNumerationFilesStore, bookContentFilesStore, activityApi
        )
    }

    @Provides
    @Singleton
    fun provideBookRepositoryProxy(bookRepository: BookRepository): com.lanvivan.domain.repository.BookRepository =
        BookRepositoryImplProxy(bookRepository)

    @Provides
    @Singleton
    fun provideBookRestApi(builder: Retrofit.Builder): BookRestApi {
        return builder
            .build()
            .create(BookRestApi::class.java)
    }

    @Provides
    @Singleton
    fun provideBookStoreLocal(bookDao: BookDao, authorDao: AuthorDao, imageDao: ImageDao, context: Context): BookStoreLocal {
        return BookStoreLocal(context, bookDao, authorDao, imageDao)
    }

    @Provides
    @Singleton
    fun provideBookStoreRemote(api: BookRestApi): BookStoreRemote {
        return BookStoreRemote(api)
    }

    @Provides
    @Singleton
    fun provideBookContentFilesStore(context: Context): BookContentFilesStore {
        return BookContentFilesStore(context)
    }

    @Provides
    @Singleton
    fun provideLibraryCardDao(database: LanvivanRoomDatabase): LibraryCardDao {
        return database.libraryCardDao
    }

    @Provides
    @Singleton
    fun provideLibraryCardStoreLocal(libraryCardDao: LibraryCardDao): LibraryCardStoreLocal {
        return LibraryCardStoreLocal(libraryCardDao)
    }

    @Provides
    @Singleton
    fun providePageNumerationFilesStore(context: Context): PageNumerationFilesStore {
        return PageNumerationFilesStore(context)
    }
}
