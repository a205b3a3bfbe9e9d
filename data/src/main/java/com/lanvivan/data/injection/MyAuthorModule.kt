/*
 * Provides the author REST API, created from the shared Retrofit.Builder, and a
 * UserAuthorRepository that uses that API directly with the local author store, with no remote
 * store or proxy layer in between.
 */
package com.lanvivan.data.injection

import com.lanvivan.data.local.store.AuthorStoreLocal
import com.lanvivan.data.remote.rest.MyAuthorRestApi
import com.lanvivan.data.repository.UserAuthorRepositoryImpl
import com.lanvivan.domain.repository.UserAuthorRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
internal class MyAuthorModule {

    @Provides
    @Singleton
    fun provideMyAuthorRestApi(builder: Retrofit.Builder): MyAuthorRestApi {
        return builder
            .build()
            .create(MyAuthorRestApi::class.java)
    }

    @Provides
    @Singleton
    fun provideUserAuthorRepository(
        api: MyAuthorRestApi,
        authorStoreLocal: AuthorStoreLocal
    ): UserAuthorRepository {
        return UserAuthorRepositoryImpl(api, authorStoreLocal)
    }
}
