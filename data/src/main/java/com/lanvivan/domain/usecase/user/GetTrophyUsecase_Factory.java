/*
 * Supplies GetTrophyUsecase objects: get() reads the stored UserRepository provider and two
 * Scheduler providers on each call and hands the values to newInstance, which runs the
 * constructor.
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
 * Unscoped, so each get() builds a new use case.
 */
@DaggerGenerated
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
public final class GetTrophyUsecase_Factory implements Factory<GetTrophyUsecase> {
  private Provider<UserRepository> repositoryProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  /**
   * Nothing is resolved at construction; the providers are read only when get() runs.
   */
  public GetTrophyUsecase_Factory(Provider<UserRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public GetTrophyUsecase get() {
    return newInstance(repositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static GetTrophyUsecase newInstance(UserRepository repository, Scheduler observeScheduler,
      Scheduler subscribeScheduler) {
    // The two schedulers pass through unchanged in observe, subscribe order.
    return new GetTrophyUsecase(repository, observeScheduler, subscribeScheduler);
  }
}
