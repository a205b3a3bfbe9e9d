/*
 * Creates CardPaymentWebViewPresenter objects from a SessionManager and the use case that gets the
 * subscription settings link. Both providers are resolved on each get() and passed straight to the
 * constructor through newInstance. Here the session arrives as a constructor argument rather than
 * by field injection.
 */
package com.lanvivan.app.presenters.payment;

import com.lanvivan.account.SessionManager;
import com.lanvivan.domain.usecase.payment.GetSubscriptionSettingsLinkUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CardPaymentWebViewPresenter_Factory implements Factory<CardPaymentWebViewPresenter> {
  /**
   * Stored unresolved; the session object is fetched anew from this provider on each get().
   */
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<GetSubscriptionSettingsLinkUsecase> subscriptionSettingsLinkUsecaseProvider;

  public CardPaymentWebViewPresenter_Factory(Provider<SessionManager> sessionManagerProvider,
      Provider<GetSubscriptionSettingsLinkUsecase> subscriptionSettingsLinkUsecaseProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.subscriptionSettingsLinkUsecaseProvider = subscriptionSettingsLinkUsecaseProvider;
  }

  @Override
  public CardPaymentWebViewPresenter get() {
    // The session is requested before the link use case. An exception from either leaves no
    // presenter.
    return newInstance(sessionManagerProvider.get(), subscriptionSettingsLinkUsecaseProvider.get());
  }

  public static CardPaymentWebViewPresenter newInstance(SessionManager sessionManager,
      GetSubscriptionSettingsLinkUsecase subscriptionSettingsLinkUsecase) {
    return new CardPaymentWebViewPresenter(sessionManager, subscriptionSettingsLinkUsecase);
  }
}
