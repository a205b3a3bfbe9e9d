/*
 * Supplies a SocialAuthActivity with its SocialAuthPresenter. injectMembers obtains one from the
 * provider and delegates the assignment to the static injectPresenter.
 */
package com.lanvivan.app.login;

import com.lanvivan.app.presenters.login.SocialAuthPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class SocialAuthActivity_MembersInjector implements MembersInjector<SocialAuthActivity> {
  private final Provider<SocialAuthPresenter> presenterProvider;

  public SocialAuthActivity_MembersInjector(Provider<SocialAuthPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SocialAuthActivity instance) {
    // A fresh provider lookup happens per call, so repeated injection may replace the presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SocialAuthActivity instance, SocialAuthPresenter presenter) {
    // Overwrites the activity's presenter field without any check.
    instance.presenter = presenter;
  }
}
