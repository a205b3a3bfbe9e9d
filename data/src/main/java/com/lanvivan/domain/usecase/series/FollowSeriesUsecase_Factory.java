package com.lanvivan.domain.usecase.series;

import com.lanvivan.domain.repository.SeriesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Unscoped factory for FollowSeriesUsecase, so get() never reuses an instance. It takes
 * SeriesRepository from com.lanvivan.domain.repository, not the room package type used by
 * GetSeriesVariantsUsecase.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class FollowSeriesUsecase_Factory implements Factory<FollowSeriesUsecase> {
  private final Provider<SeriesRepository> seriesRepositoryProvider;

  private final Provider<Scheduler> observeSchedulerProvider;

  private final Provider<Scheduler> subscribeSchedulerProvider;

  public FollowSeriesUsecase_Factory(Provider<SeriesRepository> seriesRepositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.seriesRepositoryProvider = seriesRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public FollowSeriesUsecase get() {
    return newInstance(seriesRepositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static FollowSeriesUsecase_Factory create(
      Provider<SeriesRepository> seriesRepositoryProvider, Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider) {
    return new FollowSeriesUsecase_Factory(seriesRepositoryProvider, observeSchedulerProvider, subscribeSchedulerProvider);
  }

  /**
   * The first scheduler argument is observeSchedulerProvider's value and the second is
   * subscribeSchedulerProvider's. They have the same type, so order is the only guard.
   */
  public static FollowSeriesUsecase newInstance(SeriesRepository seriesRepository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new FollowSeriesUsecase(seriesRepository, observeScheduler, subscribeScheduler);
  }
}
