/*
 * Creates GetAchievementUsecase objects: providers for a UserRepository, a PrefsRepository and two
 * schedulers are stored at construction, and each get() reads all four and passes them through
 * newInstance to the constructor.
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
 * ScopeMetadata is empty, so the factory caches nothing; repeated get() calls give distinct use
 * cases.
 */
@DaggerGenerated
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
public final class GetAchievementUsecase_Factory implements Factory<GetAchievementUsecase> {
  private Provider<UserRepository> repositoryProvider;

  private Provider<PrefsRepository> prefsRepositoryProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public GetAchievementUsecase_Factory(Provider<UserRepository> repositoryProvider,
      Provider<PrefsRepository> prefsRepositoryProvider, Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public GetAchievementUsecase get() {
    // Arguments follow the parameter order of newInstance; the Scheduler pair cannot be checked by
    // type, so observe must stay third and subscribe fourth.
    return newInstance(repositoryProvider.get(), prefsRepositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  /**
   * Static, so the use case can be made from ready values without providers.
   */
  public static GetAchievementUsecase newInstance(UserRepository repository,
      PrefsRepository prefsRepository, Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new GetAchievementUsecase(repository, prefsRepository, observeScheduler, subscribeScheduler);
  }
}
