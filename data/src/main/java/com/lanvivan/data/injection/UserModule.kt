/*
 * Binds UserRepository to UserRepositoryImpl, which takes the Retrofit-created UserRestApi
 * directly, with no store in between. It also gets the domain ActivityRepository and the
 * domain-package SearchRepository, not the room one the series module uses. Each binding is one
 * instance per @Singleton component.
 */
package com.lanvivan.data.injection

import com.lanvivan.data.remote.rest.UserRestApi
import com.lanvivan.data.repository.UserRepositoryImpl
import com.lanvivan.domain.repository.ActivityRepository
import com.lanvivan.domain.repository.SearchRepository
import com.lanvivan.domain.repository.UserRepository

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import retrofit2.Retrofit

@Module
class UserModule {

    @Provides
    @Singleton
    fun provideUserRepository(
            api: UserRestApi,
            searchRepository: SearchRepository,
            activityRepository: ActivityRepository
    ): UserRepository {
        return UserRepositoryImpl(api, searchRepository, activityRepository)
    }

    @Provides
    @Singleton
    fun provideUserRestApi(builder: Retrofit.Builder): UserRestApi {
        return builder
                .build()
                .create(UserRestApi::class.java)
    }
}
