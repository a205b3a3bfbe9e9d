/*
 * Places a WelcomeLoginPresenter on a WelcomeLoginFragment. injectMembers asks the stored provider
 * for one presenter, then passes it to the static injectPresenter, which can also be called
 * directly.
 */
package com.lanvivan.app.login;

import com.lanvivan.app.presenters.login.WelcomeLoginPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class WelcomeLoginFragment_MembersInjector implements MembersInjector<WelcomeLoginFragment> {
  private final Provider<WelcomeLoginPresenter> presenterProvider;

  public WelcomeLoginFragment_MembersInjector(Provider<WelcomeLoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(WelcomeLoginFragment instance) {
    // The presenter is resolved at injection time. A second call may install a different one.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(WelcomeLoginFragment instance,
      WelcomeLoginPresenter presenter) {
    // Direct field write that must stay reachable from this package.
    instance.presenter = presenter;
  }
}
