/*
 * Supplies the SimpleCache for downloads on primary storage by handing the files store and
 * ExoPlayer's StandaloneDatabaseProvider to Audio2Module.providePrimarySimpleCache. Both get() and
 * the static provideDownloadCachePrimary() wrap that call in checkNotNullFromProvides, which
 * throws NullPointerException when the module returns null, so callers never receive a null cache
 * from here.
 */
package com.lanvivan.app.audio2.injection;

import com.lanvivan.data.local.store.Audio2FilesStore;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"com.lanvivan.app.audio2.injection.PrimaryStorage"})
@DaggerGenerated
public final class Audio2Module_ProvideDownloadCachePrimaryFactory implements Factory<SimpleCache> {
  private final Audio2Module module;

  private final Provider<Audio2FilesStore> storeProvider;

  private final Provider<StandaloneDatabaseProvider> databaseProvider;

  public Audio2Module_ProvideDownloadCachePrimaryFactory(Audio2Module module,
      Provider<Audio2FilesStore> storeProvider,
      Provider<StandaloneDatabaseProvider> databaseProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SimpleCache get() {
    // Both providers are resolved on every call and nothing is kept here, so a single shared
    // SimpleCache depends on the Singleton scope applied by the owning graph.
    return Preconditions.checkNotNullFromProvides(module.providePrimarySimpleCache(storeProvider.get(), databaseProvider.get()));
  }

  public static Audio2Module_ProvideDownloadCachePrimaryFactory create(Audio2Module module,
      Provider<Audio2FilesStore> storeProvider,
      Provider<StandaloneDatabaseProvider> databaseProvider) {
    return new Audio2Module_ProvideDownloadCachePrimaryFactory(module, storeProvider, databaseProvider);
  }

  public static SimpleCache provideDownloadCachePrimary(Audio2Module instance,
      Audio2FilesStore store, StandaloneDatabaseProvider databaseProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providePrimarySimpleCache(store, databaseProvider));
  }
}
