/*
 * Adapts the module's provideGetSeriesUsecase binding to Dagger's Factory interface: get()
 * resolves a repository and two Rx schedulers from their providers and forwards them, with the
 * stored module, to the module method. The static helper rejects a null result, so a missing use
 * case fails at injection time instead of later inside a presenter. The qualifier metadata lists
 * javax.inject.Named as a qualifier involved in this binding.
 */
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

  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public SeriesListPresenterModule_ProvideGetSeriesUsecase$application_releaseFactory(
      SeriesListPresenterModule module, Provider<SeriesRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  public static GetSeriesUsecase provideGetSeriesUsecase(
      SeriesListPresenterModule module,
      SeriesRepository repository,
      Scheduler observeScheduler,
      Scheduler subscribeScheduler) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null;
    // otherwise the value passes through unchanged.
    return Preconditions.checkNotNullFromProvides(
        module.provideGetSeriesUsecase(repository, observeScheduler, subscribeScheduler));
  }

  @Override
  public GetSeriesUsecase get() {
    // Java evaluates these arguments left to right, so the repository provider runs first, then
    // the observe scheduler provider, then the subscribe scheduler provider.
    return provideGetSeriesUsecase(
        module, repositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }
}
