/*
 * Yields GetOnboardingTopicsUsecase instances for Dagger from an OnboardingRepository plus observe
 * and subscribe rx.Scheduler providers. The constructor only stores the providers. get() resolves
 * them and routes the values through newGetOnboardingTopicsUsecase, which calls the use case
 * constructor.
 */
package com.lanvivan.domain.usecase.onboarding;

import com.lanvivan.domain.repository.OnboardingRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class GetOnboardingTopicsUsecase_Factory implements Factory<GetOnboardingTopicsUsecase> {
  private Provider<OnboardingRepository> repositoryProvider;

  /**
   * Position, not type, distinguishes this provider from the subscribe scheduler provider below
   * it.
   */
  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public GetOnboardingTopicsUsecase_Factory(Provider<OnboardingRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public GetOnboardingTopicsUsecase get() {
    // Providers are read left to right on each call, and their results are passed on without null
    // checks, giving a new use case per call.
    return newGetOnboardingTopicsUsecase(
        repositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  /** Proxies {@link GetOnboardingTopicsUsecase#GetOnboardingTopicsUsecase(OnboardingRepository, Scheduler, Scheduler)}. */
  public static GetOnboardingTopicsUsecase newGetOnboardingTopicsUsecase(
      OnboardingRepository repository, Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new GetOnboardingTopicsUsecase(repository, observeScheduler, subscribeScheduler);
  }
}
