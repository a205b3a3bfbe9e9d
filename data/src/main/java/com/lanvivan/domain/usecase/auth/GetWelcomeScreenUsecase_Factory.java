/*
 * Supplies GetWelcomeScreenUsecase instances by pulling a WelcomeRepository and two schedulers
 * from their Providers on every get() and passing them to newInstance, which simply calls the
 * constructor.
 */
package com.lanvivan.domain.usecase.auth;

import com.lanvivan.domain.repository.WelcomeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class GetWelcomeScreenUsecase_Factory implements Factory<GetWelcomeScreenUsecase> {
  private Provider<WelcomeRepository> welcomeRepositoryProvider;

  /**
   * These schedulers are io.reactivex.Scheduler, a different class from the rx.Scheduler used by
   * sibling factories such as AuthUsecase_Factory, so providers bound for one cannot be passed
   * here.
   */
  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public GetWelcomeScreenUsecase_Factory(Provider<WelcomeRepository> welcomeRepositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.welcomeRepositoryProvider = welcomeRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public GetWelcomeScreenUsecase get() {
    return newInstance(welcomeRepositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  /**
   * Usable without Providers when the caller already holds the three objects; the arguments go to
   * the constructor unchanged, with the observe scheduler before the subscribe one.
   */
  public static GetWelcomeScreenUsecase newInstance(WelcomeRepository welcomeRepository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new GetWelcomeScreenUsecase(welcomeRepository, observeScheduler, subscribeScheduler);
  }
}
