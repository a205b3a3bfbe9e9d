/*
 * Supplies GetDeviceSettingsLinkUsecase objects: the constructor keeps a UserRepository provider
 * and two Scheduler providers, and get() resolves them and builds the use case through
 * newInstance.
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
 * Unscoped, so every get() call runs the use case constructor again.
 */
@DaggerGenerated
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
public final class GetDeviceSettingsLinkUsecase_Factory implements Factory<GetDeviceSettingsLinkUsecase> {
  private Provider<UserRepository> repositoryProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public GetDeviceSettingsLinkUsecase_Factory(Provider<UserRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public GetDeviceSettingsLinkUsecase get() {
    // Resolution runs left to right; observeSchedulerProvider feeds the observeScheduler parameter
    // and subscribeSchedulerProvider the subscribeScheduler parameter, and the same-typed values
    // would compile if swapped.
    return newInstance(repositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static GetDeviceSettingsLinkUsecase newInstance(UserRepository repository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new GetDeviceSettingsLinkUsecase(repository, observeScheduler, subscribeScheduler);
  }
}
