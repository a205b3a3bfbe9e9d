/*
 * Builds GetTrophiesUsecase objects: a UserRepository provider and two Scheduler providers are
 * stored at construction, and each get() resolves them and passes the values to newInstance for
 * the constructor.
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
 * No scope is recorded, so repeated get() calls return distinct use cases.
 */
@DaggerGenerated
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
public final class GetTrophiesUsecase_Factory implements Factory<GetTrophiesUsecase> {
  private Provider<UserRepository> repositoryProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  /**
   * Providers are only stored here; none is read until get().
   */
  public GetTrophiesUsecase_Factory(Provider<UserRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public GetTrophiesUsecase get() {
    // Keep observe before subscribe; both are Scheduler, so swapping them would still compile.
    return newInstance(repositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static GetTrophiesUsecase newInstance(UserRepository repository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new GetTrophiesUsecase(repository, observeScheduler, subscribeScheduler);
  }
}
