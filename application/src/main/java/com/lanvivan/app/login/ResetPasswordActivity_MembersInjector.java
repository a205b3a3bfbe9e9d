/*
 * Assigns a ResetPasswordPresenter to a ResetPasswordActivity. injectMembers fetches one presenter
 * from the stored provider, then hands it to the static injectPresenter.
 */
package com.lanvivan.app.login;

import com.lanvivan.app.presenters.login.ResetPasswordPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class ResetPasswordActivity_MembersInjector implements MembersInjector<ResetPasswordActivity> {
  private final Provider<ResetPasswordPresenter> presenterProvider;

  public ResetPasswordActivity_MembersInjector(
      Provider<ResetPasswordPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ResetPasswordActivity instance) {
    // The presenter is looked up on every injection rather than once when this injector is built.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ResetPasswordActivity instance,
      ResetPasswordPresenter presenter) {
    // The activity's field is set directly and must be accessible from this package.
    instance.presenter = presenter;
  }
}
