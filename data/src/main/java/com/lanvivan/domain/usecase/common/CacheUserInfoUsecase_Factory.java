/*
 * Builds CacheUserInfoUsecase objects by combining three other usecases, one for access levels,
 * one for available products and one for user context, with a subscribe and an observe scheduler.
 * The constructor or create stores all five providers. get resolves them left to right and passes
 * the values to provideInstance, which calls the usecase constructor in the same order. Every get
 * call makes a new usecase and calls every provider again.
 */
package com.lanvivan.domain.usecase.common;

import com.lanvivan.domain.usecase.payment.GetAccessLevelsUsecase;
import com.lanvivan.domain.usecase.payment.GetAvailableProductsUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata
public final class CacheUserInfoUsecase_Factory implements Factory<CacheUserInfoUsecase> {
  private final Provider<GetAccessLevelsUsecase> getAccessLevelsUsecaseProvider;

  private final Provider<GetAvailableProductsUsecase> getAvailableProductsUsecaseProvider;

  /**
   * GetUserContextUsecase is referenced without an import, so it is resolved from this same
   * package.
   */
  private final Provider<GetUserContextUsecase> getUserContextUsecaseProvider;

  private final Provider<Scheduler> subscribeSchedulerProvider;

  private final Provider<Scheduler> observeSchedulerProvider;

  public CacheUserInfoUsecase_Factory(
      Provider<GetAccessLevelsUsecase> getAccessLevelsUsecaseProvider,
      Provider<GetAvailableProductsUsecase> getAvailableProductsUsecaseProvider,
      Provider<GetUserContextUsecase> getUserContextUsecaseProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.getAccessLevelsUsecaseProvider = getAccessLevelsUsecaseProvider;
    this.getAvailableProductsUsecaseProvider = getAvailableProductsUsecaseProvider;
    this.getUserContextUsecaseProvider = getUserContextUsecaseProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public CacheUserInfoUsecase get() {
    // The three usecase providers are called afresh here. Whether the result shares those usecases
    // with other objects depends on how their providers are bound, not on this class.
    return provideInstance(
        getAccessLevelsUsecaseProvider.get(),
        getAvailableProductsUsecaseProvider.get(),
        getUserContextUsecaseProvider.get(),
        subscribeSchedulerProvider.get(),
        observeSchedulerProvider.get());
  }

  /**
   * Static, so the usecase can be assembled from already-built usecases and schedulers without
   * providers.
   */
  public static CacheUserInfoUsecase provideInstance(
      GetAccessLevelsUsecase getAccessLevelsUsecase,
      GetAvailableProductsUsecase getAvailableProductsUsecase,
      GetUserContextUsecase getUserContextUsecase,
      Scheduler subscribeScheduler,
      Scheduler observeScheduler) {
    return new CacheUserInfoUsecase(
        getAccessLevelsUsecase,
        getAvailableProductsUsecase,
        getUserContextUsecase,
        subscribeScheduler,
        observeScheduler);
  }

  /**
   * Equivalent to the constructor. The providers are stored unresolved, so a provider that is not
   * yet ready causes no failure until get is called.
   */
  public static CacheUserInfoUsecase_Factory create(
      Provider<GetAccessLevelsUsecase> getAccessLevelsUsecaseProvider,
      Provider<GetAvailableProductsUsecase> getAvailableProductsUsecaseProvider,
      Provider<GetUserContextUsecase> getUserContextUsecaseProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new CacheUserInfoUsecase_Factory(
        getAccessLevelsUsecaseProvider,
        getAvailableProductsUsecaseProvider,
        getUserContextUsecaseProvider,
        subscribeSchedulerProvider,
        observeSchedulerProvider);
  }
}
