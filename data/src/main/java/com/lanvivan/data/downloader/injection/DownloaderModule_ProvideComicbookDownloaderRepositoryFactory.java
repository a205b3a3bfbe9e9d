/*
 * Dagger factory for the Comicbook DownloaderRepository, built the same way as the book and
 * audiobook ones. get() resolves a DownloaderTaskStoreLocal provider and a ComicbookStoreLocal
 * provider, then calls the module's provideComicbookDownloaderRepository through the static
 * helper, which rejects a null return. The Singleton scope and Named qualifier appear only as
 * metadata, so each get() call runs the module method again.
 */
package com.lanvivan.data.downloader.injection;

import com.lanvivan.data.downloader.DownloaderTaskStoreLocal;
import com.lanvivan.data.local.store.ComicbookStoreLocal;
import com.lanvivan.domain.model.Comicbook;
import com.lanvivan.domain.repository.DownloaderRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
public final class DownloaderModule_ProvideComicbookDownloaderRepositoryFactory implements Factory<DownloaderRepository<Comicbook>> {
  private final DownloaderModule module;

  private final Provider<DownloaderTaskStoreLocal> taskStoreProvider;

  private final Provider<ComicbookStoreLocal> comicbookStoreProvider;

  public DownloaderModule_ProvideComicbookDownloaderRepositoryFactory(DownloaderModule module,
      Provider<DownloaderTaskStoreLocal> taskStoreProvider,
      Provider<ComicbookStoreLocal> comicbookStoreProvider) {
    this.module = module;
    this.taskStoreProvider = taskStoreProvider;
    this.comicbookStoreProvider = comicbookStoreProvider;
  }

  @Override
  public DownloaderRepository<Comicbook> get() {
    return provideComicbookDownloaderRepository(module, taskStoreProvider.get(), comicbookStoreProvider.get());
  }

  /**
   * Builds the factory with its module and both providers. Nothing is resolved until get() runs,
   * and each later get() resolves both providers again.
   */
  public static DownloaderModule_ProvideComicbookDownloaderRepositoryFactory create(
      DownloaderModule module, Provider<DownloaderTaskStoreLocal> taskStoreProvider,
      Provider<ComicbookStoreLocal> comicbookStoreProvider) {
    return new DownloaderModule_ProvideComicbookDownloaderRepositoryFactory(module, taskStoreProvider, comicbookStoreProvider);
  }

  public static DownloaderRepository<Comicbook> provideComicbookDownloaderRepository(
      DownloaderModule instance, DownloaderTaskStoreLocal taskStore,
      ComicbookStoreLocal comicbookStore) {
    // checkNotNullFromProvides throws NullPointerException when
    // provideComicbookDownloaderRepository returns null, so callers of get() never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideComicbookDownloaderRepository(taskStore, comicbookStore));
  }
}
