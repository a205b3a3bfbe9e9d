/*
 * Gives FeatureProductActivity a PaymentMethodRouter, not a presenter. injectMembers takes one
 * router from the provider, and injectPaymentMethodRouter writes it to the activity's
 * paymentMethodRouter field, which must stay non-private. PaymentMethodRouter_Factory in this
 * package builds such routers from a GetFeatureToggleUsecase.
 */
package com.lanvivan.app.subscription;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class FeatureProductActivity_MembersInjector implements MembersInjector<FeatureProductActivity> {
  private final Provider<PaymentMethodRouter> paymentMethodRouterProvider;

  public FeatureProductActivity_MembersInjector(
      Provider<PaymentMethodRouter> paymentMethodRouterProvider) {
    this.paymentMethodRouterProvider = paymentMethodRouterProvider;
  }

  @Override
  public void injectMembers(FeatureProductActivity instance) {
    injectPaymentMethodRouter(instance, paymentMethodRouterProvider.get());
  }

  public static void injectPaymentMethodRouter(FeatureProductActivity instance,
      PaymentMethodRouter paymentMethodRouter) {
    instance.paymentMethodRouter = paymentMethodRouter;
  }
}
