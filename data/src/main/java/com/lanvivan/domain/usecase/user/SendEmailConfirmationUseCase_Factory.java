package com.lanvivan.domain.usecase.user;

import com.lanvivan.domain.repository.PrefsRepository;
import com.lanvivan.domain.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * The only factory here with three schedulers, all io.reactivex.Scheduler and chosen by Named
 * qualifier. Every get() resolves all five providers and returns a new instance.
 */
@DaggerGenerated
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
public final class SendEmailConfirmationUseCase_Factory implements Factory<SendEmailConfirmationUseCase> {
  private final Provider<UserRepository> repositoryProvider;

  private final Provider<PrefsRepository> prefsRepositoryProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<Scheduler> scheduler1Provider;

  private final Provider<Scheduler> scheduler2Provider;

  /**
   * Scheduler providers map by position: schedulerProvider to observe, scheduler1Provider to
   * computation, scheduler2Provider to subscribe. The subscribe scheduler comes last, after
   * computation.
   */
  public SendEmailConfirmationUseCase_Factory(Provider<UserRepository> repositoryProvider,
      Provider<PrefsRepository> prefsRepositoryProvider, Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> scheduler1Provider, Provider<Scheduler> scheduler2Provider) {
    this.repositoryProvider = repositoryProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.scheduler1Provider = scheduler1Provider;
    this.scheduler2Provider = scheduler2Provider;
  }

  @Override
  public SendEmailConfirmationUseCase get() {
    return newInstance(repositoryProvider.get(), prefsRepositoryProvider.get(), schedulerProvider.get(), scheduler1Provider.get(), scheduler2Provider.get());
  }

  /**
   * Makes no checks, so a null provider is only noticed as a NullPointerException when get() runs.
   */
  public static SendEmailConfirmationUseCase_Factory create(
      Provider<UserRepository> repositoryProvider,
      Provider<PrefsRepository> prefsRepositoryProvider, Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> scheduler1Provider, Provider<Scheduler> scheduler2Provider) {
    return new SendEmailConfirmationUseCase_Factory(repositoryProvider, prefsRepositoryProvider, schedulerProvider, scheduler1Provider, scheduler2Provider);
  }

  /**
   * Three same-typed Scheduler parameters mean any reordering still compiles. Keep observe,
   * computation and subscribe aligned with get().
   */
  public static SendEmailConfirmationUseCase newInstance(UserRepository repository,
      PrefsRepository prefsRepository, Scheduler observeScheduler, Scheduler computationScheduler,
      Scheduler subscribeScheduler) {
    return new SendEmailConfirmationUseCase(repository, prefsRepository, observeScheduler, computationScheduler, subscribeScheduler);
  }
}
