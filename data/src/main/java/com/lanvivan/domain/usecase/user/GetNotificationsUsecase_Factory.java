/*
 * Creates GetNotificationsUsecase objects: the repository here is an ActivityRepository, resolved
 * together with two schedulers on each get() and passed through newInstance to the constructor.
 */
package com.lanvivan.domain.usecase.user;

import com.lanvivan.domain.repository.ActivityRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Unscoped, so the factory keeps nothing between calls and each get() yields a fresh use case.
 */
@DaggerGenerated
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
public final class GetNotificationsUsecase_Factory implements Factory<GetNotificationsUsecase> {
  private Provider<ActivityRepository> repositoryProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public GetNotificationsUsecase_Factory(Provider<ActivityRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public GetNotificationsUsecase get() {
    // The two Scheduler values must stay in observe, subscribe order; their types give no check.
    return newInstance(repositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  /**
   * Static, so the use case can be made from ready values without providers.
   */
  public static GetNotificationsUsecase newInstance(ActivityRepository repository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new GetNotificationsUsecase(repository, observeScheduler, subscribeScheduler);
  }
}
