/*
 * Sets the presenter of a UsersListFragment: injectMembers pulls one UsersListPresenter from the
 * held provider and passes it to the static injectPresenter, which assigns the fragment's field.
 */
package com.lanvivan.app.users;

import com.lanvivan.app.presenters.user.UsersListPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class UsersListFragment_MembersInjector implements MembersInjector<UsersListFragment> {
  private Provider<UsersListPresenter> presenterProvider;

  public UsersListFragment_MembersInjector(Provider<UsersListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(UsersListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Being static, this can set a presenter the caller already holds, with no provider involved.
   */
  public static void injectPresenter(UsersListFragment instance, UsersListPresenter presenter) {
    instance.presenter = presenter;
  }
}
