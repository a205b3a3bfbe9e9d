/*
 * Supplies the audiobook data layer to Dagger. Room DAOs are read off LanvivanRoomDatabase and
 * wrapped in local stores, and the REST API feeds a remote store. The Room-level
 * AudiobookRepository, bound to AudiobookRepositoryImpl, is wrapped in a proxy that serves the
 * domain AudiobookRepository. All @Provides results are singletons, and the author and image DAOs
 * used by the local store come from AuthorModule's providers.
 */
package com.lanvivan.data.injection

import com.lanvivan.data.local.LanvivanRoomDatabase
import com.lanvivan.data.local.dao.AudioCardDao
import com.lanvivan.data.local.dao.AudiobookDao
import com.lanvivan.data.local.dao.AuthorDao
import com.lanvivan.data.local.dao.ImageDao
import com.lanvivan.data.local.store.AudioCardStoreLocal
import com.lanvivan.data.local.store.AudiobookStoreLocal
import com.lanvivan.data.remote.rest.AudiobookRestApi
import com.lanvivan.data.remote.store.AudiobookStoreRemote
import com.lanvivan.data.repository.Audio2PlaylistRepositoryImpl
import com.lanvivan.data.repository.AudiobookRepositoryImpl
import com.lanvivan.data.repository.proxy.AudiobookRepositoryImplProxy
import com.lanvivan.domain.repository.AudiobookRepository
import com.lanvivan.domain.room.repository.Audio2PlaylistRepository
import com.lanvivan.domain.room.repository.AudiobookRepository as RoomAudiobookRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module(includes = [ AudiobookModule.Bindings::class ])
class AudiobookModule {

    @Module
    interface Bindings {

        /**
         * Maps the Room-level interface to its implementation with no factory code, so
         * AudiobookRepositoryImpl must itself be constructible by Dagger. The binding is unscoped
         * here, so whether it is shared depends on the implementation's own scope.
         */
        @Binds
        fun bindAudiobookRepository(repo: AudiobookRepositoryImpl): RoomAudiobookRepository

        @Binds
        fun bindAudio2PlaylistRepository(repo: Audio2PlaylistRepositoryImpl): Audio2PlaylistRepository

    }

    @Provides
    @Singleton
    internal fun provideAudioCardDao(database: LanvivanRoomDatabase): AudioCardDao {
        return database.audioCardDao
    }

    @Provides
    @Singleton
    internal fun provideAudioCardStoreLocalRoom(audioCardDao: AudioCardDao): AudioCardStoreLocal {
        return AudioCardStoreLocal(audioCardDao)
    }

    @Provides
    @Singleton
    internal fun provideAudiobookDao(database: LanvivanRoomDatabase): AudiobookDao {
        return database.audiobookDao
    }

    @Provides
    @Singleton
    internal fun provideAudiobookRepositoryRoomProxy(audiobookRepository: RoomAudiobookRepository): AudiobookRepository {
        return AudiobookRepositoryImplProxy(audiobookRepository)
    }

    @Provides
    @Singleton
    internal fun provideAudiobookRestApi(builder: Retrofit.Builder): AudiobookRestApi {
        return builder
            .build()
            .create(AudiobookRestApi::class.java)
    }

    @Provides
    @Singleton
    internal fun provideAudiobookStoreLocalRoom(audiobookDao: AudiobookDao, authorDao: AuthorDao, imageDao: ImageDao): AudiobookStoreLocal {
        return AudiobookStoreLocal(audiobookDao, authorDao, imageDao)
    }

    @Provides
    @Singleton
    internal fun provideAudiobookStoreRemote(api: AudiobookRestApi): AudiobookStoreRemote {
        return AudiobookStoreRemote(api)
    }
}
