/*
 * Creates SubscribeToAuthorUseCase objects from a UserAuthorRepository provider plus observe and
 * subscribe rx Scheduler providers. get() resolves the three providers on each call and hands the
 * results to newInstance, which calls the constructor directly.
 */
package com.lanvivan.domain.usecase.authors;

import com.lanvivan.domain.repository.UserAuthorRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class SubscribeToAuthorUseCase_Factory implements Factory<SubscribeToAuthorUseCase> {
  private Provider<UserAuthorRepository> userAuthorRepositoryProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  /**
   * Only stores the providers; none is called until get(), so constructing the factory never
   * triggers dependency creation.
   */
  public SubscribeToAuthorUseCase_Factory(
      Provider<UserAuthorRepository> userAuthorRepositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.userAuthorRepositoryProvider = userAuthorRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public SubscribeToAuthorUseCase get() {
    // Each call yields a new usecase object.
    return newInstance(userAuthorRepositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  /**
   * Arguments reach the constructor unchanged, with no null checks.
   */
  public static SubscribeToAuthorUseCase newInstance(UserAuthorRepository userAuthorRepository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new SubscribeToAuthorUseCase(userAuthorRepository, observeScheduler, subscribeScheduler);
  }
}
