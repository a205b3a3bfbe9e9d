/*
 * Gives a PhoneAuthActivity its PhoneAuthPresenter. injectMembers resolves one presenter from the
 * stored provider and forwards it to the static injectPresenter for assignment.
 */
package com.lanvivan.app.login;

import com.lanvivan.app.presenters.login.PhoneAuthPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class PhoneAuthActivity_MembersInjector implements MembersInjector<PhoneAuthActivity> {
  private final Provider<PhoneAuthPresenter> presenterProvider;

  public PhoneAuthActivity_MembersInjector(Provider<PhoneAuthPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PhoneAuthActivity instance) {
    // The provider is consulted at injection time, so a second call may install a different
    // presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PhoneAuthActivity instance, PhoneAuthPresenter presenter) {
    // Plain field write that overwrites any presenter already set.
    instance.presenter = presenter;
  }
}
