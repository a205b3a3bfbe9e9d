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

  private Provider<Scheduler> schedulerProvider;

  private Provider<Scheduler> secondSchedulerProvider;

  public GetOnboardingBooksUsecase_Factory(Provider<OnboardingRepository> repositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> secondSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  @Override
  public GetOnboardingBooksUsecase get() {
    return newGetOnboardingBooksUsecase(
        repositoryProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }

  /** Proxies {@link GetOnboardingBooksUsecase#GetOnboardingBooksUsecase(OnboardingRepository, Scheduler, Scheduler)}. */
  public static GetOnboardingBooksUsecase newGetOnboardingBooksUsecase(
      OnboardingRepository repository, Scheduler scheduler, Scheduler secondScheduler) {
    return new GetOnboardingBooksUsecase(repository, scheduler, secondScheduler);
  }
}
