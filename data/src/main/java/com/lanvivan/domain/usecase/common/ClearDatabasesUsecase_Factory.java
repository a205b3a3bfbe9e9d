/*
 * Builds ClearDatabasesUsecase instances from a common repository provider and two scheduler
 * providers. The constructor or create keeps the providers. get resolves each one and passes the
 * values to provideInstance, which invokes the usecase constructor with the same order. No usecase
 * is cached, so each get returns a new one.
 */
package com.lanvivan.domain.usecase.common;

import com.lanvivan.domain.repository.CommonRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata
public final class ClearDatabasesUsecase_Factory implements Factory<ClearDatabasesUsecase> {
  private final Provider<CommonRepository> commonRepositoryProvider;

  /**
   * Same type as observeSchedulerProvider; the subscribe scheduler must stay in second position in
   * the constructor, in create and in provideInstance.
   */
  private final Provider<Scheduler> subscribeSchedulerProvider;

  private final Provider<Scheduler> observeSchedulerProvider;

  public ClearDatabasesUsecase_Factory(
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.commonRepositoryProvider = commonRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public ClearDatabasesUsecase get() {
    // The providers are resolved at call time in the listed order, once each.
    return provideInstance(
        commonRepositoryProvider.get(),
        subscribeSchedulerProvider.get(),
        observeSchedulerProvider.get());
  }

  /**
   * Static, so callers with concrete dependencies can skip the providers.
   */
  public static ClearDatabasesUsecase provideInstance(
      CommonRepository commonRepository,
      Scheduler subscribeScheduler,
      Scheduler observeScheduler) {
    return new ClearDatabasesUsecase(
        commonRepository,
        subscribeScheduler,
        observeScheduler);
  }

  /**
   * Equivalent to the constructor; it only stores the three providers.
   */
  public static ClearDatabasesUsecase_Factory create(
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new ClearDatabasesUsecase_Factory(
        commonRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
