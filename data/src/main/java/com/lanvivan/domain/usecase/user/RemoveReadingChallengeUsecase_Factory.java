/*
 * Builds RemoveReadingChallengeUsecase objects from providers for a UserRepository, a
 * PrefsRepository and two schedulers; every get() resolves all four in that order and passes them
 * to newInstance, which calls the constructor.
 */
package com.lanvivan.domain.usecase.user;

import com.lanvivan.domain.repository.PrefsRepository;
import com.lanvivan.domain.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * With no scope recorded, repeated get() calls give separate use cases.
 */
@DaggerGenerated
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
public final class RemoveReadingChallengeUsecase_Factory implements Factory<RemoveReadingChallengeUsecase> {
  private Provider<UserRepository> repositoryProvider;

  /**
   * Resolved second, after the UserRepository provider, matching the second constructor parameter.
   */
  private Provider<PrefsRepository> prefsRepositoryProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public RemoveReadingChallengeUsecase_Factory(Provider<UserRepository> repositoryProvider,
      Provider<PrefsRepository> prefsRepositoryProvider, Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public RemoveReadingChallengeUsecase get() {
    // observe and subscribe are both Scheduler, so only their positions keep them apart; keep this
    // order in step with newInstance.
    return newInstance(repositoryProvider.get(), prefsRepositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  /**
   * Static, for building the use case without providers.
   */
  public static RemoveReadingChallengeUsecase newInstance(UserRepository repository,
      PrefsRepository prefsRepository, Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new RemoveReadingChallengeUsecase(repository, prefsRepository, observeScheduler, subscribeScheduler);
  }
}
