package com.lanvivan.domain.usecase.series;

import com.lanvivan.domain.room.repository.SeriesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Uses io.reactivex.Scheduler and the room package SeriesRepository, unlike the rx.Scheduler-based
 * series factories.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class GetSeriesVariantsUsecase_Factory implements Factory<GetSeriesVariantsUsecase> {
  private Provider<SeriesRepository> seriesRepositoryProvider;

  private Provider<Scheduler> schedulerProvider;

  private Provider<Scheduler> secondSchedulerProvider;

  public GetSeriesVariantsUsecase_Factory(Provider<SeriesRepository> seriesRepositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> secondSchedulerProvider) {
    this.seriesRepositoryProvider = seriesRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  @Override
  public GetSeriesVariantsUsecase get() {
    return newInstance(seriesRepositoryProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }

  /**
   * The two Scheduler arguments share a type; keep them in this order.
   */
  public static GetSeriesVariantsUsecase newInstance(SeriesRepository seriesRepository,
      Scheduler scheduler, Scheduler secondScheduler) {
    return new GetSeriesVariantsUsecase(seriesRepository, scheduler, secondScheduler);
  }
}
