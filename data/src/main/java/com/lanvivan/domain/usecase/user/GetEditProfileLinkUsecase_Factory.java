/*
 * Builds GetEditProfileLinkUsecase objects: a UserRepository provider and two Scheduler providers
 * are stored, and each get() reads them and hands the values to newInstance for the constructor.
 */
package com.lanvivan.domain.usecase.user;

import com.lanvivan.domain.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * No scope is recorded, so the factory keeps no instance between get() calls.
 */
@DaggerGenerated
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
public final class GetEditProfileLinkUsecase_Factory implements Factory<GetEditProfileLinkUsecase> {
  private Provider<UserRepository> repositoryProvider;

  /**
   * Scheduler here is io.reactivex.Scheduler, per the import, so bound providers must supply that
   * type rather than rx.Scheduler.
   */
  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public GetEditProfileLinkUsecase_Factory(Provider<UserRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public GetEditProfileLinkUsecase get() {
    return newInstance(repositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  /**
   * Static, so the use case can be built without providers.
   */
  public static GetEditProfileLinkUsecase newInstance(UserRepository repository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new GetEditProfileLinkUsecase(repository, observeScheduler, subscribeScheduler);
  }
}
