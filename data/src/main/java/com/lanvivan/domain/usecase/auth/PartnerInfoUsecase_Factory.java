/*
 * Produces PartnerInfoUsecase objects from an AuthRepository provider and two rx Scheduler
 * providers. create() and the constructor only store the providers. The work happens in get(),
 * which resolves each provider in argument order and forwards the results through newInstance to
 * the PartnerInfoUsecase constructor.
 */
package com.lanvivan.domain.usecase.auth;

import com.lanvivan.domain.repository.AuthRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class PartnerInfoUsecase_Factory implements Factory<PartnerInfoUsecase> {
  private final Provider<AuthRepository> repositoryProvider;

  private final Provider<Scheduler> observeSchedulerProvider;

  private final Provider<Scheduler> subscribeSchedulerProvider;

  public PartnerInfoUsecase_Factory(Provider<AuthRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public PartnerInfoUsecase get() {
    // A new PartnerInfoUsecase is built on every call; whether the repository or schedulers are
    // shared between calls depends only on what the providers return.
    return newInstance(repositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static PartnerInfoUsecase_Factory create(Provider<AuthRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    return new PartnerInfoUsecase_Factory(repositoryProvider, observeSchedulerProvider, subscribeSchedulerProvider);
  }

  /**
   * Values, including null, pass to the constructor without checks.
   */
  public static PartnerInfoUsecase newInstance(AuthRepository repository, Scheduler observeScheduler,
      Scheduler subscribeScheduler) {
    return new PartnerInfoUsecase(repository, observeScheduler, subscribeScheduler);
  }
}
