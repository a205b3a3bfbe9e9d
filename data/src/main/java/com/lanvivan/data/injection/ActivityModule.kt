/*
 * Wires the activity feature into Dagger: a Retrofit-generated ActivityRestApi is handed to
 * ActivityRepositoryImpl, and both are held as singletons for the component's lifetime.
 */
package com.lanvivan.data.injection

import com.lanvivan.data.remote.rest.ActivityRestApi
import com.lanvivan.data.repository.ActivityRepositoryImpl
import com.lanvivan.domain.repository.ActivityRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class ActivityModule {

    @Provides
    @Singleton
    internal fun provideActivityRepository(api: ActivityRestApi): ActivityRepository {
        return ActivityRepositoryImpl(api)
    }

    @Provides
    @Singleton
    internal fun provideActivityRestApi(builder: Retrofit.Builder): ActivityRestApi {
        // Each build() call makes a new Retrofit instance from the injected builder's settings.
        return builder
            .build()
            .create(ActivityRestApi::class.java)
    }

}
