/*
 * Creates GetUsersUsecase objects: providers for a UserRepository and two schedulers are kept from
 * construction, and every get() resolves all three and builds the use case through newInstance.
 */
package com.lanvivan.domain.usecase.user;

import com.lanvivan.domain.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Empty ScopeMetadata means no caching; each get() gives a separate use case.
 */
@DaggerGenerated
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
public final class GetUsersUsecase_Factory implements Factory<GetUsersUsecase> {
  private Provider<UserRepository> repositoryProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public GetUsersUsecase_Factory(Provider<UserRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public GetUsersUsecase get() {
    // Observe is resolved and passed before subscribe; the shared Scheduler type would let a swap
    // compile.
    return newInstance(repositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  /**
   * Static, so the use case can be built without providers.
   */
  public static GetUsersUsecase newInstance(UserRepository repository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new GetUsersUsecase(repository, observeScheduler, subscribeScheduler);
  }
}
