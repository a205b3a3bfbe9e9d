/*
 * Builds PaywallPresenter from a SubscriptionManager, a SessionManager, an AuthRepository, the
 * available-products and subscription-settings-link use cases, and a feature-toggle use case.
 * get() resolves the first five providers immediately and in that order. It wraps the
 * feature-toggle provider in DoubleCheck.lazy, so that dependency is created only when the
 * presenter first asks for it and is reused afterwards. newInstance calls the constructor with the
 * values in the same order.
 */
package com.lanvivan.app.presenters.payment;

import com.lanvivan.account.SessionManager;
import com.lanvivan.domain.repository.AuthRepository;
import com.lanvivan.domain.usecase.payment.GetAvailableProductsUsecase;
import com.lanvivan.domain.usecase.payment.GetSubscriptionSettingsLinkUsecase;
import com.lanvivan.domain.utils.subscription.SubscriptionManager;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PaywallPresenter_Factory implements Factory<PaywallPresenter> {
  private final Provider<SubscriptionManager> subscriptionManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<GetAvailableProductsUsecase> availableProductsUsecaseProvider;

  private final Provider<GetSubscriptionSettingsLinkUsecase> subscriptionSettingsLinkUsecaseProvider;

  /**
   * Kept without a type argument; it is only passed to DoubleCheck.lazy and never called here.
   */
  private final Provider getFeatureToggleUsecaseProvider;

  public PaywallPresenter_Factory(Provider<SubscriptionManager> subscriptionManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<GetAvailableProductsUsecase> availableProductsUsecaseProvider,
      Provider<GetSubscriptionSettingsLinkUsecase> subscriptionSettingsLinkUsecaseProvider,
      Provider getFeatureToggleUsecaseProvider) {
    this.subscriptionManagerProvider = subscriptionManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.availableProductsUsecaseProvider = availableProductsUsecaseProvider;
    this.subscriptionSettingsLinkUsecaseProvider = subscriptionSettingsLinkUsecaseProvider;
    this.getFeatureToggleUsecaseProvider = getFeatureToggleUsecaseProvider;
  }

  @Override
  public PaywallPresenter get() {
    // The eager providers run before the presenter exists, so a failure in any of them prevents
    // construction. A failure in the feature-toggle provider can surface only later, on the
    // presenter's first Lazy.get().
    return newInstance(subscriptionManagerProvider.get(), sessionManagerProvider.get(), authRepositoryProvider.get(), availableProductsUsecaseProvider.get(), subscriptionSettingsLinkUsecaseProvider.get(), DoubleCheck.lazy(getFeatureToggleUsecaseProvider));
  }

  /**
   * Accepts the feature-toggle dependency as a Lazy, so direct callers must wrap it themselves.
   */
  public static PaywallPresenter newInstance(SubscriptionManager subscriptionManager,
      SessionManager sessionManager, AuthRepository authRepository,
      GetAvailableProductsUsecase availableProductsUsecase,
      GetSubscriptionSettingsLinkUsecase subscriptionSettingsLinkUsecase,
      Lazy getFeatureToggleUsecase) {
    return new PaywallPresenter(subscriptionManager, sessionManager, authRepository, availableProductsUsecase, subscriptionSettingsLinkUsecase, getFeatureToggleUsecase);
  }
}
