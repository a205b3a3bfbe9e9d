package com.lanvivan.domain.usecase.user;

import com.lanvivan.domain.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Builds SendFcmTokenUsecase from three providers. No scope is declared, so every get() returns a
 * new use case. Both schedulers are rx.Scheduler and are told apart only by Named qualifiers.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SendFcmTokenUsecase_Factory implements Factory<SendFcmTokenUsecase> {
  private final Provider<UserRepository> repositoryProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<Scheduler> scheduler1Provider;

  public SendFcmTokenUsecase_Factory(Provider<UserRepository> repositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> scheduler1Provider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.scheduler1Provider = scheduler1Provider;
  }

  @Override
  public SendFcmTokenUsecase get() {
    // Providers are read on every call, in constructor order. Swapping the two scheduler arguments
    // would still compile but would wire them backwards.
    return newInstance(repositoryProvider.get(), schedulerProvider.get(), scheduler1Provider.get());
  }

  public static SendFcmTokenUsecase_Factory create(Provider<UserRepository> repositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> scheduler1Provider) {
    return new SendFcmTokenUsecase_Factory(repositoryProvider, schedulerProvider, scheduler1Provider);
  }

  public static SendFcmTokenUsecase newInstance(UserRepository repository, Scheduler scheduler,
      Scheduler scheduler1) {
    return new SendFcmTokenUsecase(repository, scheduler, scheduler1);
  }
}
