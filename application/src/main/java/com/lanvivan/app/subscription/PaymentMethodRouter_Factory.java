/*
 * Creates PaymentMethodRouter objects. get resolves the GetFeatureToggleUsecase provider and
 * passes the use case to newInstance, which calls the router constructor. This class keeps no
 * instance, so each get builds a new router.
 */
package com.lanvivan.app.subscription;

import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PaymentMethodRouter_Factory implements Factory<PaymentMethodRouter> {
  private final Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider;

  public PaymentMethodRouter_Factory(
      Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider) {
    this.getFeatureToggleUsecaseProvider = getFeatureToggleUsecaseProvider;
  }

  @Override
  public PaymentMethodRouter get() {
    return newInstance(getFeatureToggleUsecaseProvider.get());
  }

  /**
   * Builds a router from a use case already in hand, skipping the provider.
   */
  public static PaymentMethodRouter newInstance(
      GetFeatureToggleUsecase getFeatureToggleUsecase) {
    return new PaymentMethodRouter(getFeatureToggleUsecase);
  }
}
