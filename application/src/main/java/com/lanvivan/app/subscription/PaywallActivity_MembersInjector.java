/*
 * Fills two fields of PaywallActivity. injectMembers sets the presenter first and then the
 * PaymentMethodRouter, each taken from its own provider. Both static injectors write the fields
 * directly, so neither field can be private.
 */
package com.lanvivan.app.subscription;

import com.lanvivan.app.presenters.payment.PaywallPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class PaywallActivity_MembersInjector implements MembersInjector<PaywallActivity> {
  private final Provider<PaywallPresenter> presenterProvider;

  private final Provider<PaymentMethodRouter> paymentMethodRouterProvider;

  public PaywallActivity_MembersInjector(Provider<PaywallPresenter> presenterProvider,
      Provider<PaymentMethodRouter> paymentMethodRouterProvider) {
    this.presenterProvider = presenterProvider;
    this.paymentMethodRouterProvider = paymentMethodRouterProvider;
  }

  @Override
  public void injectMembers(PaywallActivity instance) {
    // If getting the presenter throws, the router field is left unset, because the second
    // injection never runs.
    injectPresenter(instance, presenterProvider.get());
    injectPaymentMethodRouter(instance, paymentMethodRouterProvider.get());
  }

  public static void injectPresenter(PaywallActivity instance, PaywallPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Can be called alone to replace only the router, leaving the presenter untouched.
   */
  public static void injectPaymentMethodRouter(PaywallActivity instance,
      PaymentMethodRouter paymentMethodRouter) {
    instance.paymentMethodRouter = paymentMethodRouter;
  }
}
