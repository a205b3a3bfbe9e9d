/*
 * Produces CacheFeatureToggleUsecase by resolving a FeaturesRepository and one rx Scheduler from
 * providers on each get() call. create() is a static shortcut for the constructor.
 * newCacheFeatureToggleUsecase lets code that already holds both dependencies skip the providers
 * entirely. The binding is unscoped, so no instance is reused between calls.
 */
package com.lanvivan.domain.usecase.feature;

import com.lanvivan.domain.repository.FeaturesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class CacheFeatureToggleUsecase_Factory implements Factory<CacheFeatureToggleUsecase> {
  private final Provider<FeaturesRepository> featuresRepositoryProvider;

  /**
   * Only one scheduler is supplied, so there is no observe and subscribe pair whose order could be
   * mixed up.
   */
  private final Provider<rx.Scheduler> schedulerProvider;

  public CacheFeatureToggleUsecase_Factory(
      Provider<FeaturesRepository> featuresRepositoryProvider,
      Provider<rx.Scheduler> schedulerProvider) {
    this.featuresRepositoryProvider = featuresRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public CacheFeatureToggleUsecase get() {
    // Each call yields a new use case, even when the providers return the same repository and
    // scheduler.
    return newCacheFeatureToggleUsecase(
        featuresRepositoryProvider.get(), schedulerProvider.get());
  }

  public static CacheFeatureToggleUsecase_Factory create(
      Provider<FeaturesRepository> featuresRepositoryProvider,
      Provider<rx.Scheduler> schedulerProvider) {
    return new CacheFeatureToggleUsecase_Factory(featuresRepositoryProvider, schedulerProvider);
  }

  /** Proxies {@link CacheFeatureToggleUsecase#CacheFeatureToggleUsecase(FeaturesRepository, rx.Scheduler)}. */
  public static CacheFeatureToggleUsecase newCacheFeatureToggleUsecase(
      FeaturesRepository featuresRepository,
      rx.Scheduler scheduler) {
    return new CacheFeatureToggleUsecase(featuresRepository, scheduler);
  }
}
