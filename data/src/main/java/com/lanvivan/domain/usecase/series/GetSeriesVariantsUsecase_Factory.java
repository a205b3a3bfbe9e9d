/*
 * Creates GetSeriesVariantsUsecase from the room-package SeriesRepository and two RxJava 2
 * schedulers. get() resolves the three providers, and newInstance builds a new use case on each
 * call.
 */
package com.lanvivan.domain.usecase.series;

import com.lanvivan.domain.room.repository.SeriesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class GetSeriesVariantsUsecase_Factory implements Factory<GetSeriesVariantsUsecase> {
  /**
   * Typed to com.lanvivan.domain.room.repository.SeriesRepository, so the graph must bind that
   * type. A binding for the com.lanvivan.domain.repository type does not satisfy it.
   */
  private Provider<SeriesRepository> seriesRepositoryProvider;

  /**
   * This is io.reactivex.Scheduler, not rx.Scheduler as in the serial factories, so RxJava 1
   * scheduler bindings cannot fill these slots.
   */
  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public GetSeriesVariantsUsecase_Factory(Provider<SeriesRepository> seriesRepositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.seriesRepositoryProvider = seriesRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public GetSeriesVariantsUsecase get() {
    return newInstance(seriesRepositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static GetSeriesVariantsUsecase newInstance(SeriesRepository seriesRepository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new GetSeriesVariantsUsecase(seriesRepository, observeScheduler, subscribeScheduler);
  }
}
