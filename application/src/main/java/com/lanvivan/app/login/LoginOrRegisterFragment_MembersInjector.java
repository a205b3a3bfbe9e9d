/*
 * Sets the LoginOrRegisterFragmentPresenter on a LoginOrRegisterFragment. injectMembers pulls one
 * presenter from the provider and passes it to the static injectPresenter. That method also works
 * on its own with a presenter supplied directly.
 */
package com.lanvivan.app.login;

import com.lanvivan.app.presenters.login.LoginOrRegisterFragmentPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class LoginOrRegisterFragment_MembersInjector implements MembersInjector<LoginOrRegisterFragment> {
  private final Provider<LoginOrRegisterFragmentPresenter> presenterProvider;

  public LoginOrRegisterFragment_MembersInjector(
      Provider<LoginOrRegisterFragmentPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(LoginOrRegisterFragment instance) {
    // Each injection queries the provider again, so injecting twice can swap the fragment's
    // presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(LoginOrRegisterFragment instance,
      LoginOrRegisterFragmentPresenter presenter) {
    // Writes the field directly, replacing any earlier presenter.
    instance.presenter = presenter;
  }
}
