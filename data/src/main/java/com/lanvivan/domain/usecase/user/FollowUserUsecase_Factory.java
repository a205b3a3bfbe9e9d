/*
 * Creates FollowUserUsecase objects for Dagger: stored providers for a UserRepository and two
 * schedulers are read on every get(), and newInstance passes the values to the constructor
 * unchanged.
 */
package com.lanvivan.domain.usecase.user;

import com.lanvivan.domain.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
public final class FollowUserUsecase_Factory implements Factory<FollowUserUsecase> {
  /**
   * Each field is set once by the constructor; a null provider would surface as a
   * NullPointerException only when get() runs.
   */
  private Provider<UserRepository> repositoryProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public FollowUserUsecase_Factory(Provider<UserRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public FollowUserUsecase get() {
    return newInstance(repositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  /**
   * observeScheduler and subscribeScheduler share a type, so callers must keep this order
   * themselves.
   */
  public static FollowUserUsecase newInstance(UserRepository repository, Scheduler observeScheduler,
      Scheduler subscribeScheduler) {
    return new FollowUserUsecase(repository, observeScheduler, subscribeScheduler);
  }
}
