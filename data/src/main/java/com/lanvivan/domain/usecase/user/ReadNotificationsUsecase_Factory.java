/*
 * Creates ReadNotificationsUsecase objects: a UserRepository provider and two Scheduler providers
 * are stored, and each get() reads them and hands the values to newInstance for the constructor.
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
 * Unscoped, so the factory holds no instance and each get() builds one anew.
 */
@DaggerGenerated
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
public final class ReadNotificationsUsecase_Factory implements Factory<ReadNotificationsUsecase> {
  private Provider<UserRepository> repositoryProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public ReadNotificationsUsecase_Factory(Provider<UserRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public ReadNotificationsUsecase get() {
    // Resolved left to right, repository first; observe must precede subscribe because the types
    // cannot tell them apart.
    return newInstance(repositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  /**
   * Static, so the use case can be made from ready values without providers.
   */
  public static ReadNotificationsUsecase newInstance(UserRepository repository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new ReadNotificationsUsecase(repository, observeScheduler, subscribeScheduler);
  }
}
