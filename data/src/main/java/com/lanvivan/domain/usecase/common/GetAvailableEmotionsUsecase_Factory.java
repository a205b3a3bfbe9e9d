/*
 * Creates GetAvailableEmotionsUsecase objects from two repository providers, one for preferences
 * and one for common data, and from a subscribe and an observe scheduler. The constructor stores
 * the providers. get resolves them in declaration order and passes the values to provideInstance,
 * which calls the usecase constructor. Each get builds a new usecase.
 */
package com.lanvivan.domain.usecase.common;

import com.lanvivan.domain.repository.CommonRepository;
import com.lanvivan.domain.repository.PrefsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata
public final class GetAvailableEmotionsUsecase_Factory
    implements Factory<GetAvailableEmotionsUsecase> {
  /**
   * The preferences repository comes first and the common repository second; this order is
   * repeated in the constructor, in get and in provideInstance, and it must match the usecase
   * constructor.
   */
  private Provider<PrefsRepository> prefsRepositoryProvider;

  private Provider<CommonRepository> commonRepositoryProvider;

  /**
   * Shares the rx.Scheduler type with observeSchedulerProvider, so only position separates the
   * two.
   */
  private Provider<Scheduler> subscribeSchedulerProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  public GetAvailableEmotionsUsecase_Factory(Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.commonRepositoryProvider = commonRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public GetAvailableEmotionsUsecase get() {
    return provideInstance(
        prefsRepositoryProvider.get(),
        commonRepositoryProvider.get(),
        subscribeSchedulerProvider.get(),
        observeSchedulerProvider.get());
  }

  /**
   * Static, so the usecase can be built from concrete repositories and schedulers.
   */
  public static GetAvailableEmotionsUsecase provideInstance(
      PrefsRepository prefsRepository,
      CommonRepository commonRepository,
      Scheduler subscribeScheduler,
      Scheduler observeScheduler) {
    return new GetAvailableEmotionsUsecase(
        prefsRepository,
        commonRepository,
        subscribeScheduler,
        observeScheduler);
  }
}
