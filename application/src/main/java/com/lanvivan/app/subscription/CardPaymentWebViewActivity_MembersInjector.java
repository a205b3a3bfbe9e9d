/*
 * Assigns CardPaymentWebViewActivity its CardPaymentWebViewPresenter. injectMembers fetches one
 * presenter from the provider per call and hands it to the static injectPresenter, which writes
 * the activity's presenter field directly, so the field must stay non-private. The static method
 * also serves callers that already hold a presenter.
 */
package com.lanvivan.app.subscription;

import com.lanvivan.app.presenters.payment.CardPaymentWebViewPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class CardPaymentWebViewActivity_MembersInjector implements MembersInjector<CardPaymentWebViewActivity> {
  private final Provider<CardPaymentWebViewPresenter> presenterProvider;

  public CardPaymentWebViewActivity_MembersInjector(
      Provider<CardPaymentWebViewPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CardPaymentWebViewActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CardPaymentWebViewActivity instance,
      CardPaymentWebViewPresenter presenter) {
    instance.presenter = presenter;
  }
}
