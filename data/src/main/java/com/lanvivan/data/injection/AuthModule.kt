/*
 * Provides authentication and welcome data access. Two AuthRestApi instances exist side by side:
 * an unqualified one from the default Retrofit.Builder and a @Named("refresh-token") one from a
 * separately qualified builder. AuthRepositoryImpl receives both, plus the context, an application
 * key and preferences.
 */
package com.lanvivan.data.injection

import android.content.Context
import com.lanvivan.data.remote.rest.AuthRestApi
import com.lanvivan.data.remote.rest.WelcomeRestApi
import com.lanvivan.data.repository.AuthRepositoryImpl
import com.lanvivan.data.repository.WelcomeRepositoryImpl
import com.lanvivan.domain.repository.AuthRepository
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.repository.WelcomeRepository
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class AuthModule {

    @Provides
    @Singleton
    fun provideAuthRepository(
        context: Context,
        @Named("application-key") applicationKey: String,
        api: AuthRestApi,
        @Named("refresh-token") refreshTokenApi: AuthRestApi,
        prefsRepository: PrefsRepository
    ): AuthRepository {
        return AuthRepositoryImpl(
            context, applicationKey, api, refreshTokenApi, prefsRepository
        )
    }

    @Provides
    @Singleton
    fun provideAuthRestApi(builder: Retrofit.Builder): AuthRestApi {
        return builder
            .build()
            .create(AuthRestApi::class.java)
    }

    @Provides
    @Singleton
    @Named("refresh-token")
    fun provideRefreshTokenRestApi(@Named("refresh-token") builder: Retrofit.Builder): AuthRestApi {
        return builder
            .build()
            .create(AuthRestApi::class.java)
    }

    @Provides
    @Singleton
    fun provideWelcomeRepository(api: WelcomeRestApi): WelcomeRepository {
        return WelcomeRepositoryImpl(api)
    }

    @Provides
    @Singleton
    fun provideWelcomeRestApi(builder: Retrofit.Builder): WelcomeRestApi {
        return builder
            .build()
            .create(WelcomeRestApi::class.java)
    }

}
