package com.lanvivan.domain.usecase.showcase;

import com.lanvivan.domain.repository.ShowcaseRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * No scope is declared, so each get() call returns a fresh GetShowcaseUsecase rather than a shared
 * one.
 */
@DaggerGenerated
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
public final class GetShowcaseUsecase_Factory implements Factory<GetShowcaseUsecase> {
  private Provider<ShowcaseRepository> repositoryProvider;

  private Provider<Scheduler> schedulerProvider;

  private Provider<Scheduler> scheduler1Provider;

  public GetShowcaseUsecase_Factory(Provider<ShowcaseRepository> repositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> scheduler1Provider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.scheduler1Provider = scheduler1Provider;
  }

  @Override
  public GetShowcaseUsecase get() {
    // schedulerProvider feeds the observe slot and scheduler1Provider the subscribe slot. Keep
    // this in step with newInstance, because the compiler cannot catch a swap of same-typed
    // arguments.
    return newInstance(repositoryProvider.get(), schedulerProvider.get(), scheduler1Provider.get());
  }

  public static GetShowcaseUsecase newInstance(ShowcaseRepository repository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new GetShowcaseUsecase(repository, observeScheduler, subscribeScheduler);
  }
}
