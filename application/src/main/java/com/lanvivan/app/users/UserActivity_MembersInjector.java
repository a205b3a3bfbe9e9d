/*
 * Sets the presenter of a UserActivity: injectMembers pulls one UserPresenter from the held
 * provider and passes it to the static injectPresenter, which assigns the activity's presenter
 * field.
 */
package com.lanvivan.app.users;

import com.lanvivan.app.presenters.user.UserPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class UserActivity_MembersInjector implements MembersInjector<UserActivity> {
  private Provider<UserPresenter> presenterProvider;

  public UserActivity_MembersInjector(Provider<UserPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(UserActivity instance) {
    // A fresh get() runs on each injection; reuse of one presenter across activities depends on
    // the provider's scoping.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(UserActivity instance, UserPresenter presenter) {
    instance.presenter = presenter;
  }
}
