/*
 * Supplies GetShowcaseUsecase objects: the three providers held from construction are read once
 * per get() call, in the order repository, observe scheduler, subscribe scheduler, and the results
 * go straight to the use case constructor through newInstance.
 */
package com.lanvivan.domain.usecase.showcase;

import com.lanvivan.domain.repository.ShowcaseRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * With an empty ScopeMetadata the factory keeps no instance, so two get() calls give two separate
 * use cases.
 */
@DaggerGenerated
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
public final class GetShowcaseUsecase_Factory implements Factory<GetShowcaseUsecase> {
  private Provider<ShowcaseRepository> repositoryProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public GetShowcaseUsecase_Factory(Provider<ShowcaseRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public GetShowcaseUsecase get() {
    // Keep this in step with newInstance, because the compiler cannot catch a swap of same-typed
    // arguments.
    return newInstance(repositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  /**
   * Static, so a use case can be built from plain values without any Provider.
   */
  public static GetShowcaseUsecase newInstance(ShowcaseRepository repository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new GetShowcaseUsecase(repository, observeScheduler, subscribeScheduler);
  }
}
