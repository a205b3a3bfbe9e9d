/*
 * Builds the Comicbook IDataStorage by passing a DownloaderRepository and two rx Schedulers to
 * ComicbookDownloaderServiceModule.provideDataStorage. get() pulls all three inputs from their
 * Providers on every call and forwards them, with the stored module, to the static method. That
 * method rejects a null result.
 */
package com.lanvivan.downloader.comics;

import com.lanvivan.domain.model.Comicbook;
import com.lanvivan.domain.repository.DownloaderRepository;
import com.lanvivan.downloader.base.storage.IDataStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class ComicbookDownloaderServiceModule_ProvideDataStorageFactory implements Factory<IDataStorage<Comicbook>> {
  private ComicbookDownloaderServiceModule module;

  private Provider<DownloaderRepository> repositoryProvider;

  /**
   * The observe and subscribe schedulers share one type, and only the Named qualifier recorded on
   * the class keeps them apart in the graph. Swapping these two constructor arguments would still
   * compile but reverse which scheduler the module treats as observe and which as subscribe.
   */
  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public ComicbookDownloaderServiceModule_ProvideDataStorageFactory(
      ComicbookDownloaderServiceModule module, Provider<DownloaderRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  public static IDataStorage<Comicbook> provideDataStorage(
      ComicbookDownloaderServiceModule instance,
      DownloaderRepository repository,
      Scheduler observeScheduler,
      Scheduler subscribeScheduler) {
    return Preconditions.checkNotNullFromProvides(instance.provideDataStorage(repository, observeScheduler, subscribeScheduler));
  }

  @Override
  public IDataStorage<Comicbook> get() {
    // Java evaluates the arguments left to right, so the repository is fetched before the observe
    // scheduler, and that one before the subscribe scheduler.
    return provideDataStorage(
        module, repositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }
}
