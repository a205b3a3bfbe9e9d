/*
 * Sets PaymentActionActivity's presenter. injectMembers obtains one PaymentActionPresenter from
 * the provider and passes it to the static injectPresenter, which writes the activity's presenter
 * field, so that field must stay non-private. The static method can be called on its own with a
 * presenter already built.
 */
package com.lanvivan.app.subscription;

import com.lanvivan.app.presenters.payment.PaymentActionPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class PaymentActionActivity_MembersInjector implements MembersInjector<PaymentActionActivity> {
  private final Provider<PaymentActionPresenter> presenterProvider;

  public PaymentActionActivity_MembersInjector(
      Provider<PaymentActionPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PaymentActionActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PaymentActionActivity instance,
      PaymentActionPresenter presenter) {
    instance.presenter = presenter;
  }
}
