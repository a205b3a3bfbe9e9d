/*
 * Builds GenerateChallengeImageUsecase objects from four providers: a UserRepository, a
 * PrefsRepository and two schedulers. get() reads them in that order on each call and hands the
 * values to newInstance, which calls the constructor, so every get() yields a new use case.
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

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
public final class GenerateChallengeImageUsecase_Factory implements Factory<GenerateChallengeImageUsecase> {
  private Provider<UserRepository> repositoryProvider;

  /**
   * Second dependency: the use case takes both a UserRepository and a PrefsRepository, in this
   * order.
   */
  private Provider<PrefsRepository> prefsRepositoryProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public GenerateChallengeImageUsecase_Factory(Provider<UserRepository> repositoryProvider,
      Provider<PrefsRepository> prefsRepositoryProvider, Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public GenerateChallengeImageUsecase get() {
    // The two Scheduler arguments are interchangeable to the compiler, so only this order keeps
    // observe and subscribe in their places.
    return newInstance(repositoryProvider.get(), prefsRepositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static GenerateChallengeImageUsecase newInstance(UserRepository repository, PrefsRepository prefsRepository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new GenerateChallengeImageUsecase(repository, prefsRepository, observeScheduler, subscribeScheduler);
  }
}
