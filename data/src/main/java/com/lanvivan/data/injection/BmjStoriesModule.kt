/*
 * Builds the stories repository from both the stories REST API and the BmjStoriesDao taken from
 * the Room database, so remote and local access reach BmjStoriesRepositoryImpl together; every
 * binding here is a singleton.
 */
package com.lanvivan.data.injection

import com.lanvivan.data.local.LanvivanRoomDatabase
import com.lanvivan.data.local.dao.BmjStoriesDao
import com.lanvivan.data.remote.rest.StoriesRestApi
import com.lanvivan.data.repository.BmjStoriesRepositoryImpl
import com.lanvivan.domain.repository.BmjStoriesRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class BmjStoriesModule {

    @Provides
    @Singleton
    fun provideBmjStoriesDao(database: LanvivanRoomDatabase): BmjStoriesDao {
        return database.bmjStoriesDao
    }

    @Provides
    @Singleton
    fun provideBmjStoriesRepository(remote: StoriesRestApi, dao: BmjStoriesDao): BmjStoriesRepository {
        return BmjStoriesRepositoryImpl(remote, dao)
    }

    @Provides
    @Singleton
    fun provideStoriesRestApi(builder: Retrofit.Builder): StoriesRestApi {
        return builder
            .build()
            .create(StoriesRestApi::class.java)
    }
}
