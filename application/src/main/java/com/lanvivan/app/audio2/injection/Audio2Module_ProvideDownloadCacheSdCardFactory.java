/*
 * Supplies the SimpleCache for SD card downloads through Audio2Module.provideSdCardSimpleCache,
 * given the files store and the StandaloneDatabaseProvider. get() resolves both providers and
 * delegates to the static provideDownloadCacheSdCard(), so the two entry points behave the same.
 */
package com.lanvivan.app.audio2.injection;

import com.lanvivan.data.local.store.Audio2FilesStore;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"com.lanvivan.app.audio2.injection.SdCardStorage"})
@DaggerGenerated
public final class Audio2Module_ProvideDownloadCacheSdCardFactory implements Factory<SimpleCache> {
  private final Audio2Module module;

  private final Provider<Audio2FilesStore> storeProvider;

  private final Provider<StandaloneDatabaseProvider> databaseProvider;

  public Audio2Module_ProvideDownloadCacheSdCardFactory(Audio2Module module,
      Provider<Audio2FilesStore> storeProvider,
      Provider<StandaloneDatabaseProvider> databaseProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SimpleCache get() {
    return provideDownloadCacheSdCard(module, storeProvider.get(), databaseProvider.get());
  }

  public static Audio2Module_ProvideDownloadCacheSdCardFactory create(Audio2Module module,
      Provider<Audio2FilesStore> storeProvider,
      Provider<StandaloneDatabaseProvider> databaseProvider) {
    return new Audio2Module_ProvideDownloadCacheSdCardFactory(module, storeProvider, databaseProvider);
  }

  public static SimpleCache provideDownloadCacheSdCard(Audio2Module instance,
      Audio2FilesStore store, StandaloneDatabaseProvider databaseProvider) {
    // Unlike the primary-storage factory, the result is returned without checkNotNullFromProvides,
    // so whatever the module returns, null included, passes unchanged to whoever injects the
    // SdCardStorage cache.
    return instance.provideSdCardSimpleCache(store, databaseProvider);
  }
}
