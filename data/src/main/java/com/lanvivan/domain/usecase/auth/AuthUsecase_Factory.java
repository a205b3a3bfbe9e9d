/*
 * Builds AuthUsecase objects for Dagger from three Providers: an AuthRepository and two rx
 * Schedulers. The constructor or create() stores the providers. Each get() then asks every
 * provider for a value and hands the values to newInstance, which calls the AuthUsecase
 * constructor, so no instance is cached here.
 */
package com.lanvivan.domain.usecase.auth;

import com.lanvivan.domain.repository.AuthRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class AuthUsecase_Factory implements Factory<AuthUsecase> {
  private final Provider<AuthRepository> repositoryProvider;

  /**
   * The observe and subscribe schedulers share the type Provider<Scheduler>, so only their
   * argument position tells them apart, and swapping them still compiles.
   */
  private final Provider<Scheduler> observeSchedulerProvider;

  private final Provider<Scheduler> subscribeSchedulerProvider;

  public AuthUsecase_Factory(Provider<AuthRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public AuthUsecase get() {
    // Java evaluates the three get() calls left to right, so the repository is resolved first, and
    // an exception from one provider stops the later ones from being called.
    return newInstance(repositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static AuthUsecase_Factory create(Provider<AuthRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    return new AuthUsecase_Factory(repositoryProvider, observeSchedulerProvider, subscribeSchedulerProvider);
  }

  public static AuthUsecase newInstance(AuthRepository repository, Scheduler observeScheduler,
      Scheduler subscribeScheduler) {
    return new AuthUsecase(repository, observeScheduler, subscribeScheduler);
  }
}
