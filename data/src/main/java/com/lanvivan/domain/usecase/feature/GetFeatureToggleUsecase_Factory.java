/*
 * Creates GetFeatureToggleUsecase from a FeaturesRepository alone, asking the provider for it on
 * every get() and returning a new use case each time. The qualifier metadata is empty, which
 * matches a single unqualified dependency and no Scheduler.
 */
package com.lanvivan.domain.usecase.feature;

import com.lanvivan.domain.repository.FeaturesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetFeatureToggleUsecase_Factory implements Factory<GetFeatureToggleUsecase> {
  private final Provider<FeaturesRepository> featuresRepositoryProvider;

  public GetFeatureToggleUsecase_Factory(
      Provider<FeaturesRepository> featuresRepositoryProvider) {
    this.featuresRepositoryProvider = featuresRepositoryProvider;
  }

  @Override
  public GetFeatureToggleUsecase get() {
    return newGetFeatureToggleUsecase(featuresRepositoryProvider.get());
  }

  /**
   * Interchangeable with the constructor, since both only store the provider.
   */
  public static GetFeatureToggleUsecase_Factory create(
      Provider<FeaturesRepository> featuresRepositoryProvider) {
    return new GetFeatureToggleUsecase_Factory(featuresRepositoryProvider);
  }

  /** Proxies {@link GetFeatureToggleUsecase#GetFeatureToggleUsecase(FeaturesRepository)}. */
  public static GetFeatureToggleUsecase newGetFeatureToggleUsecase(
      FeaturesRepository featuresRepository) {
    // Code that already holds a repository can call this directly, with no provider involved.
    return new GetFeatureToggleUsecase(featuresRepository);
  }
}
