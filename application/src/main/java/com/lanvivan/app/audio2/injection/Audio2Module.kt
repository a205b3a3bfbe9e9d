/*
 * Dagger module that builds the download stack. A started HandlerThread backs a coroutine
 * dispatcher, and one database provider and one HTTP factory with the app user agent are shared by
 * two cache and DownloadManager pairs. The primary pair always exists. The SD card pair is null
 * when the files store has no SD card directory. Each manager is constructed on the ExoPlayer
 * thread and then limited to three parallel downloads with no run requirements. The nested
 * Bindings interface supplies the implementation of the download use case.
 */
package com.lanvivan.app.audio2.injection

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.audio2.download.Audio2DownloadUsecaseImpl
import com.lanvivan.data.local.store.Audio2FilesStore
import com.lanvivan.domain.usecase.audiobook.Audio2DownloadUsecase
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.offline.DefaultDownloadIndex
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import dagger.Binds
import dagger.Module
import dagger.Provides
import java.util.concurrent.Executors
import javax.inject.Singleton
import kotlin.math.max
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking

@Module(includes = [Audio2Module.Bindings::class])
class Audio2Module {

    /**
     * Overload for the primary manager, which uses the default download index table of the
     * database provider.
     */
    private fun createDownloadManager(exoPlayerDispatcher: CoroutineDispatcher, context: Context, simpleCache: SimpleCache, databaseProvider: StandaloneDatabaseProvider, dataSourceFactory: DefaultHttpDataSource.Factory): DownloadManager {
        return createDownloadManager(exoPlayerDispatcher, context, simpleCache, dataSourceFactory, DefaultDownloadIndex(databaseProvider))
    }

    private fun createDownloadManager(exoPlayerDispatcher: CoroutineDispatcher, context: Context, simpleCache: SimpleCache, dataSourceFactory: DefaultHttpDataSource.Factory, downloadIndex: DefaultDownloadIndex): DownloadManager {
        // runBlocking builds the manager on the ExoPlayer thread and suspends the calling thread
        // until construction returns.
        val downloadManager = runBlocking(exoPlayerDispatcher) {
            DownloadManager(
                context, downloadIndex,
                DefaultDownloaderFactory(
                    CacheDataSource.Factory().setCache(simpleCache).setUpstreamDataSourceFactory(dataSourceFactory),
                    Executors.newFixedThreadPool(max(3, Runtime.getRuntime().availableProcessors()))
                )
            )
        }
        // A flag value of 0 sets no requirements, so downloads do not wait for network type,
        // charging or idle state.
        downloadManager.requirements = Requirements(0)
        // Set after construction, outside the ExoPlayer thread; it caps concurrent downloads at
        // the pool's minimum size.
        downloadManager.maxParallelDownloads = 3
        return downloadManager
    }

    @Provides
    @PrimaryStorage
    @Singleton
    fun providePrimarySimpleCache(
        filesStore: Audio2FilesStore,
        databaseProvider: StandaloneDatabaseProvider
    ): SimpleCache {
        // NoOpCacheEvictor never evicts anything, so downloaded content stays until it is removed
        // explicitly.
        return SimpleCache(filesStore.contentDirPrimary, NoOpCacheEvictor(), databaseProvider)
    }

    @Provides
    @SdCardStorage
    @Singleton
    fun provideSdCardSimpleCache(
        filesStore: Audio2FilesStore,
        databaseProvider: StandaloneDatabaseProvider
    ): SimpleCache? {
        // Returns null when the files store reports no SD card directory, which in turn makes the
        // SD card download manager null.
        return filesStore.contentDirSdCard?.let { contentDirSdCard ->
            SimpleCache(contentDirSdCard, NoOpCacheEvictor(), databaseProvider)
        }
    }

    @Provides
    @PrimaryStorage
    @Singleton
    fun providePrimaryDownloadManager(@ExoPlayerDispatcher exoPlayerDispatcher: CoroutineDispatcher, context: Context, @PrimaryStorage simpleCache: SimpleCache, databaseProvider: StandaloneDatabaseProvider, dataSourceFactory: DefaultHttpDataSource.Factory): DownloadManager {
        return createDownloadManager(exoPlayerDispatcher, context, simpleCache, databaseProvider, dataSourceFactory)
    }

    @Provides
    @SdCardStorage
    @Singleton
    fun provideSdCardDownloadManager(@ExoPlayerDispatcher exoPlayerDispatcher: CoroutineDispatcher, context: Context, @SdCardStorage simpleCache: SimpleCache?, databaseProvider: StandaloneDatabaseProvider, dataSourceFactory: DefaultHttpDataSource.Factory): DownloadManager? {
        // Shares the database provider and HTTP factory with the primary manager but writes into
        // the SD card cache, with its own download index table.
        return simpleCache?.let { simpleCache ->
            createDownloadManager(exoPlayerDispatcher, context, simpleCache, dataSourceFactory, DefaultDownloadIndex(databaseProvider, "sdcard"))
        }
    }

    @Provides
    @ExoPlayerDispatcher
    @Singleton
    fun provideExoPlayerDispatcher(@ExoPlayerThread exoPlayerThread: HandlerThread): CoroutineDispatcher {
        // Runs coroutines on the looper of the dedicated ExoPlayer thread
        return Handler(exoPlayerThread.looper).asCoroutineDispatcher("ExoPlayer-lanvivan-dispatcher")
    }

    @Provides
    @ExoPlayerThread
    @Singleton
    fun provideExoPlayerThread() : HandlerThread {
        // Started at creation, because a HandlerThread's looper is null before start and the
        // dispatcher needs it.
        return HandlerThread("ExoPlayer-lanvivan-thread").apply {  start() }
    }

    @Provides
    @Singleton
    fun provideDataSourceFactory(): DefaultHttpDataSource.Factory = DefaultHttpDataSource.Factory().apply {
        // Every HTTP request made through this shared factory carries the app's user agent.
        setUserAgent(Lanvivan.userAgent)
    }

    @Provides
    @Singleton
    fun provideStandaloneDatabaseProvider(context: Context): StandaloneDatabaseProvider {
        // One singleton is shared by both caches and both download indexes.
        return StandaloneDatabaseProvider(context)
    }


    @Module
    interface Bindings {

        /**
         * Anything that asks for Audio2DownloadUsecase receives the injected
         * Audio2DownloadUsecaseImpl.
         */
        @Binds
        fun bindDownloadUsecase(impl: Audio2DownloadUsecaseImpl): Audio2DownloadUsecase

    }

}
