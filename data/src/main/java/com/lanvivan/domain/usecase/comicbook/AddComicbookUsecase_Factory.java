/*
 * Builds AddComicbookUsecase objects for the Dagger graph from five providers: a comicbook
 * repository, analytics, a download usecase, and a subscribe and an observe scheduler. The
 * constructor or create stores the providers. get pulls one value from each provider and hands
 * them to provideInstance, which calls the usecase constructor in the same argument order. Nothing
 * is cached in this class, so every get call builds a new usecase around whatever the providers
 * return at that moment.
 */
package com.lanvivan.domain.usecase.comicbook;

import com.lanvivan.domain.repository.ComicbookRepository;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;
import com.lanvivan.domain.utils.analytics.Analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * The Named qualifier recorded here is what lets the graph tell the two Scheduler providers apart;
 * inside this class only their argument position separates them.
 */
@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata
public final class AddComicbookUsecase_Factory implements Factory<AddComicbookUsecase> {
  private final Provider<ComicbookRepository> comicbookRepositoryProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<DownloadUsecase> downloadUsecaseProvider;

  private final Provider<Scheduler> subscribeSchedulerProvider;

  /**
   * This has the same type as subscribeSchedulerProvider, so swapping the two in a call to the
   * constructor or create still compiles but hands the usecase its schedulers reversed.
   */
  private final Provider<Scheduler> observeSchedulerProvider;

  public AddComicbookUsecase_Factory(
      Provider<ComicbookRepository> comicbookRepositoryProvider,
      Provider<Analytics> analyticsProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.comicbookRepositoryProvider = comicbookRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public AddComicbookUsecase get() {
    // Java evaluates the arguments left to right, so the providers are asked in the order listed,
    // once each per call.
    return provideInstance(
        comicbookRepositoryProvider.get(),
        analyticsProvider.get(),
        downloadUsecaseProvider.get(),
        subscribeSchedulerProvider.get(),
        observeSchedulerProvider.get());
  }

  /**
   * Being static, this lets callers build the usecase from values they already hold, with no
   * providers or graph involved.
   */
  public static AddComicbookUsecase provideInstance(
      ComicbookRepository comicbookRepository,
      Analytics analytics,
      DownloadUsecase downloadUsecase,
      Scheduler subscribeScheduler,
      Scheduler observeScheduler) {
    return new AddComicbookUsecase(
        comicbookRepository,
        analytics,
        downloadUsecase,
        subscribeScheduler,
        observeScheduler);
  }

  /**
   * Equivalent to calling the constructor; the providers are stored as given and are not called
   * until get runs.
   */
  public static AddComicbookUsecase_Factory create(
      Provider<ComicbookRepository> comicbookRepositoryProvider,
      Provider<Analytics> analyticsProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new AddComicbookUsecase_Factory(
        comicbookRepositoryProvider,
        analyticsProvider,
        downloadUsecaseProvider,
        subscribeSchedulerProvider,
        observeSchedulerProvider);
  }
}
