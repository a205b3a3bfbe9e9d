/*
 * Provides GetFriendsAchievementsUsecase objects: get() resolves the stored UserRepository
 * provider and two Scheduler providers on each call and passes the values to newInstance, which
 * calls the use case constructor.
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
 * With empty ScopeMetadata, nothing is cached, so each get() returns a separate use case.
 */
@DaggerGenerated
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
public final class GetFriendsAchievementsUsecase_Factory implements Factory<GetFriendsAchievementsUsecase> {
  private Provider<UserRepository> repositoryProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public GetFriendsAchievementsUsecase_Factory(Provider<UserRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public GetFriendsAchievementsUsecase get() {
    // Observe comes before subscribe to match newInstance; both have type Scheduler, so a swap
    // would still type-check.
    return newInstance(repositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static GetFriendsAchievementsUsecase newInstance(UserRepository repository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new GetFriendsAchievementsUsecase(repository, observeScheduler, subscribeScheduler);
  }
}
