/*
 * Builds UpdateEmailUseCase objects from a UserRepository and two RxJava 2 io.reactivex
 * schedulers. get() reads each provider once per call and passes the values through newInstance to
 * the constructor. create builds the factory itself from providers.
 */
package com.lanvivan.domain.usecase.user;

import com.lanvivan.domain.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateEmailUseCase_Factory implements Factory<UpdateEmailUseCase> {
  private final Provider<UserRepository> repositoryProvider;

  private final Provider<Scheduler> observeSchedulerProvider;

  // This has the same type as the observe scheduler provider, so the order of arguments is all
  // that keeps the two roles apart, and an exchange would compile without error.
  private final Provider<Scheduler> subscribeSchedulerProvider;

  public UpdateEmailUseCase_Factory(Provider<UserRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public UpdateEmailUseCase get() {
    // Empty ScopeMetadata and a plain constructor call mean a new use case is built per get().
    return newInstance(repositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static UpdateEmailUseCase_Factory create(Provider<UserRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    return new UpdateEmailUseCase_Factory(repositoryProvider, observeSchedulerProvider, subscribeSchedulerProvider);
  }

  public static UpdateEmailUseCase newInstance(UserRepository repository, Scheduler observeScheduler,
      Scheduler subscribeScheduler) {
    return new UpdateEmailUseCase(repository, observeScheduler, subscribeScheduler);
  }
}
