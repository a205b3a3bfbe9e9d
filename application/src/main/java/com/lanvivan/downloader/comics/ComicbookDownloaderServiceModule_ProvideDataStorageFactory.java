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

  private Provider<Scheduler> schedulerProvider;

  private Provider<Scheduler> secondSchedulerProvider;

  public ComicbookDownloaderServiceModule_ProvideDataStorageFactory(
      ComicbookDownloaderServiceModule module, Provider<DownloaderRepository> repositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> secondSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  /**
   * Both schedulers have the same type, so only their argument position tells them apart, and
   * swapping them still compiles. A null result throws NullPointerException.
   */
  public static IDataStorage<Comicbook> provideDataStorage(
      ComicbookDownloaderServiceModule instance,
      DownloaderRepository repository,
      Scheduler scheduler,
      Scheduler scheduler2) {
    return Preconditions.checkNotNullFromProvides(instance.provideDataStorage(repository, scheduler, scheduler2));
  }

  @Override
  public IDataStorage<Comicbook> get() {
    return provideDataStorage(
        module, repositoryProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }
}
