/*
 * Supplies GetMyProfileUseCase objects from three providers held in final fields: a UserRepository
 * and two io.reactivex Scheduler values. Each get() resolves all three and passes them to
 * newInstance, which runs the constructor, and the static create builds a factory from the same
 * providers.
 */
package com.lanvivan.domain.usecase.user;

import com.lanvivan.domain.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * ScopeMetadata is empty, so every get() builds a new use case.
 */
@DaggerGenerated
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
public final class GetMyProfileUseCase_Factory implements Factory<GetMyProfileUseCase> {
  private final Provider<UserRepository> repositoryProvider;

  private final Provider<Scheduler> observeSchedulerProvider;

  private final Provider<Scheduler> subscribeSchedulerProvider;

  public GetMyProfileUseCase_Factory(Provider<UserRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public GetMyProfileUseCase get() {
    // Resolved left to right; observe must stay ahead of subscribe since both share the Scheduler
    // type.
    return newInstance(repositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static GetMyProfileUseCase_Factory create(Provider<UserRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    return new GetMyProfileUseCase_Factory(repositoryProvider, observeSchedulerProvider, subscribeSchedulerProvider);
  }

  /**
   * Static, so the use case can be built from plain values.
   */
  public static GetMyProfileUseCase newInstance(UserRepository repository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new GetMyProfileUseCase(repository, observeScheduler, subscribeScheduler);
  }
}
