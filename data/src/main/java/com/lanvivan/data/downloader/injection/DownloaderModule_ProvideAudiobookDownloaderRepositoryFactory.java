/*
 * Dagger factory that yields the DownloaderRepository for Audiobook. It fetches a
 * DownloaderTaskStoreLocal and an AudiobookStoreLocal from their providers and passes them to the
 * module's provideAudiobookDownloaderRepository. Both providers are raw, so get() casts what they
 * return, and a provider that yields any other type fails with ClassCastException.
 */
package com.lanvivan.data.downloader.injection;

import com.lanvivan.data.downloader.DownloaderTaskStoreLocal;
import com.lanvivan.data.local.store.AudiobookStoreLocal;
import com.lanvivan.domain.model.Audiobook;
import com.lanvivan.domain.repository.DownloaderRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata("javax.inject.Singleton")
public final class DownloaderModule_ProvideAudiobookDownloaderRepositoryFactory implements Factory<DownloaderRepository<Audiobook>> {
  private DownloaderModule module;

  private Provider taskStoreProvider;

  private Provider audiobookStoreProvider;

  public DownloaderModule_ProvideAudiobookDownloaderRepositoryFactory(DownloaderModule module,
      Provider taskStoreProvider, Provider audiobookStoreProvider) {
    this.module = module;
    this.taskStoreProvider = taskStoreProvider;
    this.audiobookStoreProvider = audiobookStoreProvider;
  }

  // Static entry point that needs no factory instance. checkNotNullFromProvides throws
  // NullPointerException if the module method returns null, so a null repository never reaches the
  // graph.
  public static DownloaderRepository provideAudiobookDownloaderRepository(
      DownloaderModule instance, DownloaderTaskStoreLocal taskStore,
      AudiobookStoreLocal audiobookStore) {
    return Preconditions.<DownloaderRepository>checkNotNullFromProvides(instance.provideAudiobookDownloaderRepository(taskStore, audiobookStore));
  }

  @Override
  public DownloaderRepository<Audiobook> get() {
    // Each call pulls fresh values from both providers. This class caches nothing, even though
    // Singleton scope is recorded above.
    return provideAudiobookDownloaderRepository(module, (DownloaderTaskStoreLocal) taskStoreProvider.get(), (AudiobookStoreLocal) audiobookStoreProvider.get());
  }
}
