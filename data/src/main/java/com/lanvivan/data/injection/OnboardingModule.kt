/*
 * Provides the onboarding REST API from the shared Retrofit.Builder and a repository that wraps it
 * directly. Unlike the other modules here, the class is public, and both bindings are singletons.
 */
package com.lanvivan.data.injection

import com.lanvivan.data.remote.rest.OnboardingRestApi
import com.lanvivan.data.repository.OnboardingRepositoryImpl
import com.lanvivan.domain.repository.OnboardingRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class OnboardingModule {
    @Singleton
    @Provides
    fun provideOnboardingRestApi(builder: Retrofit.Builder): OnboardingRestApi = builder
        .build()
        .create(OnboardingRestApi::class.java)

    @Singleton
    @Provides
    fun provideOnboardingRepository(api: OnboardingRestApi): OnboardingRepository =
        OnboardingRepositoryImpl(
            api,
        )
}
