package com.lanvivan.domain.usecase.showcase;

import com.lanvivan.domain.repository.ShowcaseRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Unscoped factory: every get() builds a new GetCommonTopicsUsecase. The two Scheduler bindings
 * share one type and are told apart only by their javax.inject.Named qualifier.
 */
@DaggerGenerated
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
public final class GetCommonTopicsUsecase_Factory implements Factory<GetCommonTopicsUsecase> {
  private Provider<ShowcaseRepository> repositoryProvider;

  private Provider<Scheduler> schedulerProvider;

  private Provider<Scheduler> scheduler1Provider;

  public GetCommonTopicsUsecase_Factory(Provider<ShowcaseRepository> repositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> scheduler1Provider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.scheduler1Provider = scheduler1Provider;
  }

  @Override
  public GetCommonTopicsUsecase get() {
    return newInstance(repositoryProvider.get(), schedulerProvider.get(), scheduler1Provider.get());
  }

  /**
   * Arguments are positional and both schedulers share one type. Swapping observeScheduler and
   * subscribeScheduler still compiles, but hands each scheduler the other's role.
   */
  public static GetCommonTopicsUsecase newInstance(ShowcaseRepository repository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new GetCommonTopicsUsecase(repository, observeScheduler, subscribeScheduler);
  }
}
