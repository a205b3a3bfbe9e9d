package com.lanvivan.app.presenters.series;

import com.lanvivan.domain.repository.SeriesRepository;
import com.lanvivan.domain.usecase.series.GetSeriesUsecase;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SeriesListPresenterModule_ProvideGetSeriesUsecase$application_releaseFactory implements Factory<GetSeriesUsecase> {
  private SeriesListPresenterModule module;

  private Provider<SeriesRepository> repositoryProvider;

  private Provider<Scheduler> schedulerProvider;

  private Provider<Scheduler> secondSchedulerProvider;

  public SeriesListPresenterModule_ProvideGetSeriesUsecase$application_releaseFactory(
      SeriesListPresenterModule module, Provider<SeriesRepository> repositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> secondSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  // Both schedulers share a type, so swapping them here or in get() still compiles; the order must
  // match the module method's parameters.
  public static GetSeriesUsecase provideGetSeriesUsecase(
      SeriesListPresenterModule module,
      SeriesRepository repository,
      Scheduler scheduler,
      Scheduler secondScheduler) {
    return Preconditions.checkNotNullFromProvides(
        module.provideGetSeriesUsecase(repository, scheduler, secondScheduler));
  }

  @Override
  public GetSeriesUsecase get() {
    return provideGetSeriesUsecase(
        module, repositoryProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }
}
