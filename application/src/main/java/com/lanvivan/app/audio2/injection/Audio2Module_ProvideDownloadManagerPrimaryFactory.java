/*
 * Builds the primary-storage ExoPlayer DownloadManager from five dependencies: the ExoPlayer
 * dispatcher, an Android Context, the primary SimpleCache, the StandaloneDatabaseProvider and a
 * DefaultHttpDataSource.Factory. It passes them to Audio2Module.providePrimaryDownloadManager. The
 * qualifier metadata ties the cache to PrimaryStorage and the dispatcher to ExoPlayerDispatcher,
 * which is how this manager and the SD card one draw on different caches while sharing one type.
 * Both get() and the static method reject a null result.
 */
package com.lanvivan.app.audio2.injection;

import android.content.Context;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"com.lanvivan.app.audio2.injection.PrimaryStorage", "com.lanvivan.app.audio2.injection.ExoPlayerDispatcher"})
@DaggerGenerated
public final class Audio2Module_ProvideDownloadManagerPrimaryFactory implements Factory<DownloadManager> {
  private final Audio2Module module;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<Context> contextProvider;

  // Carries the PrimaryStorage cache; binding the SD card cache here would point primary downloads
  // at the other storage.
  private final Provider<SimpleCache> cacheProvider;

  private final Provider<StandaloneDatabaseProvider> databaseProvider;

  private final Provider<DefaultHttpDataSource.Factory> httpDataSourceFactoryProvider;

  public Audio2Module_ProvideDownloadManagerPrimaryFactory(Audio2Module module,
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<Context> contextProvider,
      Provider<SimpleCache> cacheProvider, Provider<StandaloneDatabaseProvider> databaseProvider,
      Provider<DefaultHttpDataSource.Factory> httpDataSourceFactoryProvider) {
    this.module = module;
    this.dispatcherProvider = dispatcherProvider;
    this.contextProvider = contextProvider;
    this.cacheProvider = cacheProvider;
    this.databaseProvider = databaseProvider;
    this.httpDataSourceFactoryProvider = httpDataSourceFactoryProvider;
  }

  @Override
  public DownloadManager get() {
    // Java evaluates the arguments left to right, so the dispatcher is resolved first and the HTTP
    // factory last; checkNotNullFromProvides then throws NullPointerException if the module
    // returns null. Nothing is cached here, so a shared manager relies on the Singleton scope of
    // the owning graph.
    return Preconditions.checkNotNullFromProvides(module.providePrimaryDownloadManager(dispatcherProvider.get(), contextProvider.get(), cacheProvider.get(), databaseProvider.get(), httpDataSourceFactoryProvider.get()));
  }

  public static Audio2Module_ProvideDownloadManagerPrimaryFactory create(Audio2Module module,
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<Context> contextProvider,
      Provider<SimpleCache> cacheProvider, Provider<StandaloneDatabaseProvider> databaseProvider,
      Provider<DefaultHttpDataSource.Factory> httpDataSourceFactoryProvider) {
    return new Audio2Module_ProvideDownloadManagerPrimaryFactory(module, dispatcherProvider, contextProvider, cacheProvider, databaseProvider, httpDataSourceFactoryProvider);
  }

  public static DownloadManager provideDownloadManagerPrimary(Audio2Module instance,
      CoroutineDispatcher dispatcher, Context context, SimpleCache cache,
      StandaloneDatabaseProvider databaseProvider,
      DefaultHttpDataSource.Factory httpDataSourceFactory) {
    return Preconditions.checkNotNullFromProvides(instance.providePrimaryDownloadManager(dispatcher, context, cache, databaseProvider, httpDataSourceFactory));
  }
}
