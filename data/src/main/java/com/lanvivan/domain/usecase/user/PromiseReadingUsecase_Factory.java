/*
 * Provides PromiseReadingUsecase objects: four stored providers, for a UserRepository, a
 * PrefsRepository and two schedulers, are resolved on each get() and passed through newInstance to
 * the constructor.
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
 * ScopeMetadata is empty, so nothing is cached and each get() makes a new use case.
 */
@DaggerGenerated
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
public final class PromiseReadingUsecase_Factory implements Factory<PromiseReadingUsecase> {
  private Provider<UserRepository> repositoryProvider;

  private Provider<PrefsRepository> prefsRepositoryProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  /**
   * Providers are only stored here and are first read when get() runs.
   */
  public PromiseReadingUsecase_Factory(Provider<UserRepository> repositoryProvider,
      Provider<PrefsRepository> prefsRepositoryProvider, Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public PromiseReadingUsecase get() {
    // Order follows newInstance: repository, prefs, observe, subscribe; the last two share the
    // Scheduler type, so a swap would not fail to compile.
    return newInstance(repositoryProvider.get(), prefsRepositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static PromiseReadingUsecase newInstance(UserRepository repository,
      PrefsRepository prefsRepository, Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new PromiseReadingUsecase(repository, prefsRepository, observeScheduler, subscribeScheduler);
  }
}
