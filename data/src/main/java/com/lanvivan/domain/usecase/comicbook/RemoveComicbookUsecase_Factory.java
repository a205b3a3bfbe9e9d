/*
 * Supplies RemoveComicbookUsecase instances from four providers: the comicbook repository, the
 * download usecase, and a subscribe and an observe scheduler. The constructor saves the providers.
 * get resolves each one in order and hands the values to provideInstance, which passes them to the
 * usecase constructor. Every call builds a new usecase.
 */
package com.lanvivan.domain.usecase.comicbook;

import com.lanvivan.domain.repository.ComicbookRepository;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata
public final class RemoveComicbookUsecase_Factory implements Factory<RemoveComicbookUsecase> {
  private Provider<ComicbookRepository> comicbookRepositoryProvider;

  private Provider<DownloadUsecase> downloadUsecaseProvider;

  /**
   * Shares the rx.Scheduler type with observeSchedulerProvider; the Named qualifiers in the graph
   * and the argument order here are what keep them apart.
   */
  private Provider<Scheduler> subscribeSchedulerProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  public RemoveComicbookUsecase_Factory(Provider<ComicbookRepository> comicbookRepositoryProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.comicbookRepositoryProvider = comicbookRepositoryProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public RemoveComicbookUsecase get() {
    // The download usecase provider is called on each get like the others, so this factory does
    // not decide whether the removal usecase shares that instance.
    return provideInstance(
        comicbookRepositoryProvider.get(),
        downloadUsecaseProvider.get(),
        subscribeSchedulerProvider.get(),
        observeSchedulerProvider.get());
  }

  /**
   * Static, so the usecase can be created from concrete values.
   */
  public static RemoveComicbookUsecase provideInstance(
      ComicbookRepository comicbookRepository,
      DownloadUsecase downloadUsecase,
      Scheduler subscribeScheduler,
      Scheduler observeScheduler) {
    return new RemoveComicbookUsecase(
        comicbookRepository,
        downloadUsecase,
        subscribeScheduler,
        observeScheduler);
  }
}
