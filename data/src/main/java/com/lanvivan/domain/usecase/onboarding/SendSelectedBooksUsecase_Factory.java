/*
 * Builds SendSelectedBooksUsecase for Dagger from an OnboardingRepository provider and two
 * rx.Scheduler providers, observe first and subscribe second. get() pulls one value from each
 * provider and constructs the use case through the static proxy, so this factory never reuses an
 * instance.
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
public final class SendSelectedBooksUsecase_Factory implements Factory<SendSelectedBooksUsecase> {
  private Provider<OnboardingRepository> repositoryProvider;

  /**
   * The two same-typed scheduler providers are told apart only by order, which must match the use
   * case constructor's parameter order.
   */
  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public SendSelectedBooksUsecase_Factory(Provider<OnboardingRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public SendSelectedBooksUsecase get() {
    // The repository value comes from the provider at call time. If that provider is bound to
    // create a new instance per request, each use case gets its own repository.
    return newSendSelectedBooksUsecase(
        repositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  /** Proxies {@link SendSelectedBooksUsecase#SendSelectedBooksUsecase(OnboardingRepository, Scheduler, Scheduler)}. */
  public static SendSelectedBooksUsecase newSendSelectedBooksUsecase(
      OnboardingRepository repository, Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new SendSelectedBooksUsecase(repository, observeScheduler, subscribeScheduler);
  }
}
