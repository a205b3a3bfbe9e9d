/*
 * Injects a CardPaymentPresenter into CardPaymentActivity. injectMembers takes one presenter from
 * the provider, and injectPresenter assigns it to the activity's presenter field directly. That
 * field therefore cannot be private, and injecting again overwrites the earlier presenter.
 */
package com.lanvivan.app.subscription;

import com.lanvivan.app.presenters.payment.CardPaymentPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class CardPaymentActivity_MembersInjector implements MembersInjector<CardPaymentActivity> {
  private final Provider<CardPaymentPresenter> presenterProvider;

  public CardPaymentActivity_MembersInjector(Provider<CardPaymentPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CardPaymentActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CardPaymentActivity instance,
      CardPaymentPresenter presenter) {
    instance.presenter = presenter;
  }
}
