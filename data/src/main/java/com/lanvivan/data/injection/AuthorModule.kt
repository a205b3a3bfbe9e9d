/*
 * Wires author data access: AuthorRepositoryImpl, built on the REST API, serves as the Room-level
 * AuthorRepository, and a proxy over it serves the domain one. It also exposes the author and
 * image DAOs and an author local store, which BookModule and AudiobookModule consume.
 */
package com.lanvivan.data.injection

import com.lanvivan.data.local.LanvivanRoomDatabase
import com.lanvivan.data.local.dao.AuthorDao
import com.lanvivan.data.local.dao.ImageDao
import com.lanvivan.data.local.store.AuthorStoreLocal
import com.lanvivan.data.remote.rest.AuthorRestApi
import com.lanvivan.data.repository.AuthorRepositoryImpl
import com.lanvivan.data.repository.proxy.AuthorRepositoryImplProxy
import com.lanvivan.domain.repository.AuthorRepository
import com.lanvivan.domain.room.repository.AuthorRepository as RoomAuthorRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class AuthorModule {

    @Provides
    @Singleton
    fun provideAuthorRepository(authorRepository: RoomAuthorRepository): AuthorRepository {
        return AuthorRepositoryImplProxy(authorRepository)
    }

    @Provides
    @Singleton
    fun provideRoomAuthorRepository(api: AuthorRestApi): RoomAuthorRepository {
        return AuthorRepositoryImpl(api)
    }

    /**
     * Unscoped, unlike the rest: Dagger reads database.authorDao again for each injection rather
     * than caching one result.
     */
    @Provides
    fun provideAuthorDao(database: LanvivanRoomDatabase): AuthorDao {
        return database.authorDao
    }

    @Provides
    @Singleton
    fun provideAuthorRestApi(builder: Retrofit.Builder): AuthorRestApi {
        return builder
            .build()
            .create(AuthorRestApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAuthorStoreLocal(authorDao: AuthorDao): AuthorStoreLocal {
        return AuthorStoreLocal(authorDao)
    }

    /**
     * Also unscoped; BookStoreLocal and AudiobookStoreLocal each receive their image DAO through
     * this provider.
     */
    @Provides
    fun provideImageDao(database: LanvivanRoomDatabase): ImageDao {
        return database.imageDao
    }
}
