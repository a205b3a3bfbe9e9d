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

  private Provider<Scheduler> schedulerProvider;

  private Provider<Scheduler> secondSchedulerProvider;

  public GetOnboardingTopicsUsecase_Factory(Provider<OnboardingRepository> repositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> secondSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  @Override
  public GetOnboardingTopicsUsecase get() {
    return newGetOnboardingTopicsUsecase(
        repositoryProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }

  /** Proxies {@link GetOnboardingTopicsUsecase#GetOnboardingTopicsUsecase(OnboardingRepository, Scheduler, Scheduler)}. */
  public static GetOnboardingTopicsUsecase newGetOnboardingTopicsUsecase(
      OnboardingRepository repository, Scheduler scheduler, Scheduler secondScheduler) {
    return new GetOnboardingTopicsUsecase(repository, scheduler, secondScheduler);
  }
}
