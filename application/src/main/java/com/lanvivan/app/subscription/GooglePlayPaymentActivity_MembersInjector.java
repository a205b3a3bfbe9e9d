/*
 * Injects a GooglePlayPaymentPresenter into GooglePlayPaymentActivity. injectMembers resolves the
 * provider once per call, and injectPresenter assigns the result to the activity's presenter
 * field. Because the assignment is a direct field write, that field must stay non-private, and a
 * second injection replaces the first presenter.
 */
package com.lanvivan.app.subscription;

import com.lanvivan.app.presenters.payment.GooglePlayPaymentPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class GooglePlayPaymentActivity_MembersInjector implements MembersInjector<GooglePlayPaymentActivity> {
  private final Provider<GooglePlayPaymentPresenter> presenterProvider;

  public GooglePlayPaymentActivity_MembersInjector(
      Provider<GooglePlayPaymentPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(GooglePlayPaymentActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(GooglePlayPaymentActivity instance,
      GooglePlayPaymentPresenter presenter) {
    instance.presenter = presenter;
  }
}
