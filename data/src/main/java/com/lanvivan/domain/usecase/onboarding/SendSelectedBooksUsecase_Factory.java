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

  private Provider<Scheduler> schedulerProvider;

  private Provider<Scheduler> secondSchedulerProvider;

  public SendSelectedBooksUsecase_Factory(Provider<OnboardingRepository> repositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> secondSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  @Override
  public SendSelectedBooksUsecase get() {
    return newSendSelectedBooksUsecase(
        repositoryProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }

  /** Proxies {@link SendSelectedBooksUsecase#SendSelectedBooksUsecase(OnboardingRepository, Scheduler, Scheduler)}. */
  public static SendSelectedBooksUsecase newSendSelectedBooksUsecase(
      OnboardingRepository repository, Scheduler scheduler, Scheduler secondScheduler) {
    return new SendSelectedBooksUsecase(repository, scheduler, secondScheduler);
  }
}
