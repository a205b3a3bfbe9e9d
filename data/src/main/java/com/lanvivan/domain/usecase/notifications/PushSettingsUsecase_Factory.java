/*
 * Produces PushSettingsUsecase for Dagger from four providers: a PrefsRepository, a
 * CommonRepository and two rx.Scheduler values for observing and subscribing. The providers are
 * captured at construction and resolved only inside get(). get() takes one value from each, in
 * declaration order, and forwards them to newPushSettingsUsecase, a static proxy that invokes the
 * use case constructor.
 */
package com.lanvivan.domain.usecase.notifications;

import com.lanvivan.domain.repository.CommonRepository;
import com.lanvivan.domain.repository.PrefsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class PushSettingsUsecase_Factory implements Factory<PushSettingsUsecase> {
  /**
   * The two repository providers have distinct types, so a mix-up between them fails to compile.
   * The two scheduler providers rely on position alone.
   */
  private Provider<PrefsRepository> prefsRepositoryProvider;

  private Provider<CommonRepository> commonRepositoryProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public PushSettingsUsecase_Factory(Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider, Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider) {
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.commonRepositoryProvider = commonRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public PushSettingsUsecase get() {
    // Each call builds a new use case. The four arguments must stay in prefs, common, observe,
    // subscribe order to match the proxy.
    return newPushSettingsUsecase(
        prefsRepositoryProvider.get(),
        commonRepositoryProvider.get(),
        observeSchedulerProvider.get(),
        subscribeSchedulerProvider.get());
  }

  /** Proxies {@link PushSettingsUsecase#PushSettingsUsecase(PrefsRepository, CommonRepository, Scheduler, Scheduler)}. */
  public static PushSettingsUsecase newPushSettingsUsecase(
      PrefsRepository prefsRepository,
      CommonRepository commonRepository,
      Scheduler observeScheduler,
      Scheduler subscribeScheduler) {
    return new PushSettingsUsecase(prefsRepository, commonRepository, observeScheduler, subscribeScheduler);
  }
}
