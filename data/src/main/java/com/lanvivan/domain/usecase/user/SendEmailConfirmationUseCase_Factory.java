/*
 * Supplies SendEmailConfirmationUseCase objects from five providers held in final fields: a
 * UserRepository, a PrefsRepository and three io.reactivex Scheduler values for observe,
 * computation and subscribe work. Each get() resolves all five in that order and passes them to
 * newInstance, which runs the constructor, so each call gives a new use case. The static create
 * builds a factory from the same five providers.
 */
package com.lanvivan.domain.usecase.user;

import com.lanvivan.domain.repository.PrefsRepository;
import com.lanvivan.domain.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
public final class SendEmailConfirmationUseCase_Factory implements Factory<SendEmailConfirmationUseCase> {
  private final Provider<UserRepository> repositoryProvider;

  private final Provider<PrefsRepository> prefsRepositoryProvider;

  private final Provider<Scheduler> observeSchedulerProvider;

  /**
   * Computation scheduler provider, held alongside the observe and subscribe ones; all three share
   * one type.
   */
  private final Provider<Scheduler> computationSchedulerProvider;

  private final Provider<Scheduler> subscribeSchedulerProvider;

  /**
   * The subscribe scheduler comes last, after computation.
   */
  public SendEmailConfirmationUseCase_Factory(Provider<UserRepository> repositoryProvider,
      Provider<PrefsRepository> prefsRepositoryProvider, Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> computationSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.computationSchedulerProvider = computationSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public SendEmailConfirmationUseCase get() {
    // Three same-typed Scheduler arguments follow the two repositories, so their positions alone
    // route each value to the right parameter; reordering any of them would still compile.
    return newInstance(repositoryProvider.get(), prefsRepositoryProvider.get(), observeSchedulerProvider.get(), computationSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static SendEmailConfirmationUseCase_Factory create(
      Provider<UserRepository> repositoryProvider,
      Provider<PrefsRepository> prefsRepositoryProvider, Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> computationSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    return new SendEmailConfirmationUseCase_Factory(repositoryProvider, prefsRepositoryProvider, observeSchedulerProvider, computationSchedulerProvider, subscribeSchedulerProvider);
  }

  /**
   * Static, so the use case can be made from plain values without providers.
   */
  public static SendEmailConfirmationUseCase newInstance(UserRepository repository,
      PrefsRepository prefsRepository, Scheduler observeScheduler, Scheduler computationScheduler,
      Scheduler subscribeScheduler) {
    return new SendEmailConfirmationUseCase(repository, prefsRepository, observeScheduler, computationScheduler, subscribeScheduler);
  }
}
