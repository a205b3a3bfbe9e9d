/*
 * Creates GetOnboardingBooksUsecase for Dagger from an OnboardingRepository provider and two
 * rx.Scheduler providers. get() resolves all three on demand and passes them to the static proxy
 * in the order repository, observe scheduler, subscribe scheduler. The proxy constructs a new use
 * case each time.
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
public final class GetOnboardingBooksUsecase_Factory implements Factory<GetOnboardingBooksUsecase> {
  private Provider<OnboardingRepository> repositoryProvider;

  /**
   * The observe and subscribe scheduler providers share one type, so swapping them anywhere in
   * this class would compile yet reverse their roles.
   */
  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public GetOnboardingBooksUsecase_Factory(Provider<OnboardingRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public GetOnboardingBooksUsecase get() {
    // Nothing is cached here, and every get() call queries the providers anew.
    return newGetOnboardingBooksUsecase(
        repositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  /** Proxies {@link GetOnboardingBooksUsecase#GetOnboardingBooksUsecase(OnboardingRepository, Scheduler, Scheduler)}. */
  public static GetOnboardingBooksUsecase newGetOnboardingBooksUsecase(
      OnboardingRepository repository, Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new GetOnboardingBooksUsecase(repository, observeScheduler, subscribeScheduler);
  }
}
