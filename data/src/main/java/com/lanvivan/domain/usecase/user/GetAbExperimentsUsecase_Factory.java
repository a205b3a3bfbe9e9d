/*
 * Supplies GetAbExperimentsUsecase objects. The four providers, for a CommonRepository, a
 * PrefsRepository and two schedulers, are fixed in final fields at construction; get() resolves
 * them in that order on each call and passes the values to newInstance, which runs the use case
 * constructor. create is a static alternative to the public constructor that takes the same
 * providers in the same order.
 */
package com.lanvivan.domain.usecase.user;

import com.lanvivan.domain.repository.CommonRepository;
import com.lanvivan.domain.repository.PrefsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * With no scope recorded, the factory holds no instance and builds a new use case per get().
 */
@DaggerGenerated
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
public final class GetAbExperimentsUsecase_Factory implements Factory<GetAbExperimentsUsecase> {
  private final Provider<CommonRepository> commonRepositoryProvider;

  private final Provider<PrefsRepository> prefsRepositoryProvider;

  private final Provider<Scheduler> observeSchedulerProvider;

  private final Provider<Scheduler> subscribeSchedulerProvider;

  public GetAbExperimentsUsecase_Factory(Provider<CommonRepository> commonRepositoryProvider,
      Provider<PrefsRepository> prefsRepositoryProvider, Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider) {
    this.commonRepositoryProvider = commonRepositoryProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public GetAbExperimentsUsecase get() {
    // The two schedulers share one type, so the compiler would accept them swapped; keep observe
    // before subscribe.
    return newInstance(commonRepositoryProvider.get(), prefsRepositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static GetAbExperimentsUsecase_Factory create(
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<PrefsRepository> prefsRepositoryProvider, Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider) {
    return new GetAbExperimentsUsecase_Factory(commonRepositoryProvider, prefsRepositoryProvider, observeSchedulerProvider, subscribeSchedulerProvider);
  }

  /**
   * Static, so the use case can be built from plain values without providers.
   */
  public static GetAbExperimentsUsecase newInstance(CommonRepository commonRepository,
      PrefsRepository prefsRepository, Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new GetAbExperimentsUsecase(commonRepository, prefsRepository, observeScheduler, subscribeScheduler);
  }
}
