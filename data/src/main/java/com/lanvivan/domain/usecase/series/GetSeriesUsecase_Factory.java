/*
 * Builds GetSeriesUsecase from a series repository, a showcase repository and two RxJava 1
 * schedulers. The constructor and create() store the providers, get() resolves them, and
 * newInstance runs the use case constructor. Unlike the other factories here, this binding is
 * recorded with the javax.inject.Singleton scope.
 */
package com.lanvivan.domain.usecase.series;

import com.lanvivan.domain.repository.SeriesRepository;
import com.lanvivan.domain.repository.ShowcaseRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * The Singleton scope is kept as metadata only: get() below still constructs a new use case on
 * each call. Reuse of one instance depends on the component that wraps this factory, and calling
 * get() or newInstance directly bypasses that reuse.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class GetSeriesUsecase_Factory implements Factory<GetSeriesUsecase> {
  /**
   * This SeriesRepository is imported from com.lanvivan.domain.repository, a different type from
   * the room-package SeriesRepository that GetSeriesVariantsUsecase_Factory takes.
   */
  private final Provider<SeriesRepository> seriesRepositoryProvider;

  private final Provider<ShowcaseRepository> showcaseRepositoryProvider;

  private final Provider<Scheduler> observeSchedulerProvider;

  private final Provider<Scheduler> subscribeSchedulerProvider;

  public GetSeriesUsecase_Factory(Provider<SeriesRepository> seriesRepositoryProvider,
      Provider<ShowcaseRepository> showcaseRepositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.seriesRepositoryProvider = seriesRepositoryProvider;
    this.showcaseRepositoryProvider = showcaseRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public GetSeriesUsecase get() {
    return newInstance(seriesRepositoryProvider.get(), showcaseRepositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static GetSeriesUsecase_Factory create(
      Provider<SeriesRepository> seriesRepositoryProvider,
      Provider<ShowcaseRepository> showcaseRepositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    return new GetSeriesUsecase_Factory(seriesRepositoryProvider, showcaseRepositoryProvider, observeSchedulerProvider, subscribeSchedulerProvider);
  }

  public static GetSeriesUsecase newInstance(SeriesRepository seriesRepository,
      ShowcaseRepository showcaseRepository, Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new GetSeriesUsecase(seriesRepository, showcaseRepository, observeScheduler, subscribeScheduler);
  }
}
