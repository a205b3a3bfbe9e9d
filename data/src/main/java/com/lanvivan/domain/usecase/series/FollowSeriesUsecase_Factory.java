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

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<Scheduler> secondSchedulerProvider;

  public FollowSeriesUsecase_Factory(Provider<SeriesRepository> seriesRepositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> secondSchedulerProvider) {
    this.seriesRepositoryProvider = seriesRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  @Override
  public FollowSeriesUsecase get() {
    return newInstance(seriesRepositoryProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }

  public static FollowSeriesUsecase_Factory create(
      Provider<SeriesRepository> seriesRepositoryProvider, Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> secondSchedulerProvider) {
    return new FollowSeriesUsecase_Factory(seriesRepositoryProvider, schedulerProvider, secondSchedulerProvider);
  }

  /**
   * The first scheduler argument is schedulerProvider's value and the second is
   * secondSchedulerProvider's. They have the same type, so order is the only guard.
   */
  public static FollowSeriesUsecase newInstance(SeriesRepository seriesRepository,
      Scheduler scheduler, Scheduler secondScheduler) {
    return new FollowSeriesUsecase(seriesRepository, scheduler, secondScheduler);
  }
}
