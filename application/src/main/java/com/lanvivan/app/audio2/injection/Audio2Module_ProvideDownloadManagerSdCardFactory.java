/*
 * Builds the SD card ExoPlayer DownloadManager from the ExoPlayer dispatcher, a Context, the
 * SdCardStorage SimpleCache, the StandaloneDatabaseProvider and a DefaultHttpDataSource.Factory,
 * handing them to Audio2Module.provideSdCardDownloadManager. get() resolves each provider in
 * argument order and delegates to the static provideDownloadManagerSdCard(), so both entry points
 * behave alike. It mirrors the primary-storage factory except that no not-null check is applied to
 * the result.
 */
package com.lanvivan.app.audio2.injection;

import android.content.Context;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"com.lanvivan.app.audio2.injection.SdCardStorage", "com.lanvivan.app.audio2.injection.ExoPlayerDispatcher"})
@DaggerGenerated
public final class Audio2Module_ProvideDownloadManagerSdCardFactory implements Factory<DownloadManager> {
  private final Audio2Module module;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<Context> contextProvider;

  // Carries the SdCardStorage cache; the qualifier is the only thing separating it from the
  // primary cache, since both have the SimpleCache type.
  private final Provider<SimpleCache> cacheProvider;

  private final Provider<StandaloneDatabaseProvider> databaseProvider;

  private final Provider<DefaultHttpDataSource.Factory> httpDataSourceFactoryProvider;

  public Audio2Module_ProvideDownloadManagerSdCardFactory(Audio2Module module,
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
    // Each call resolves all five providers afresh and this factory holds no instance, so sharing
    // one manager depends on the Singleton scope of the owning graph.
    return provideDownloadManagerSdCard(module, dispatcherProvider.get(), contextProvider.get(), cacheProvider.get(), databaseProvider.get(), httpDataSourceFactoryProvider.get());
  }

  public static Audio2Module_ProvideDownloadManagerSdCardFactory create(Audio2Module module,
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<Context> contextProvider,
      Provider<SimpleCache> cacheProvider, Provider<StandaloneDatabaseProvider> databaseProvider,
      Provider<DefaultHttpDataSource.Factory> httpDataSourceFactoryProvider) {
    return new Audio2Module_ProvideDownloadManagerSdCardFactory(module, dispatcherProvider, contextProvider, cacheProvider, databaseProvider, httpDataSourceFactoryProvider);
  }

  public static DownloadManager provideDownloadManagerSdCard(Audio2Module instance,
      CoroutineDispatcher dispatcher, Context context, SimpleCache cache,
      StandaloneDatabaseProvider databaseProvider, DefaultHttpDataSource.Factory httpDataSourceFactory) {
    // The module's result is returned without checkNotNullFromProvides, so a null from
    // provideSdCardDownloadManager passes unchanged to whoever injects the SdCardStorage
    // DownloadManager.
    return instance.provideSdCardDownloadManager(dispatcher, context, cache, databaseProvider, httpDataSourceFactory);
  }
}
