/*
 * Assigns an EmailAuthPresenter to an EmailAuthActivity. injectMembers obtains the presenter from
 * the stored provider and delegates the assignment to the static injectPresenter.
 */
package com.lanvivan.app.login;

import com.lanvivan.app.presenters.login.EmailAuthPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class EmailAuthActivity_MembersInjector implements MembersInjector<EmailAuthActivity> {
  private final Provider<EmailAuthPresenter> presenterProvider;

  public EmailAuthActivity_MembersInjector(Provider<EmailAuthPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(EmailAuthActivity instance) {
    // The presenter is resolved at the moment of injection. Repeating this call may replace the
    // activity's presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(EmailAuthActivity instance, EmailAuthPresenter presenter) {
    // Direct field write that overwrites any presenter already set.
    instance.presenter = presenter;
  }
}
