/*
 * Writes a UserMixedBooksListPresenter into the presenter field of a UserMixedBooksListActivity.
 * The static create method and the constructor both wrap a provider. injectMembers reads one
 * presenter from that provider and passes it to injectPresenter, which can also be called on its
 * own.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.mixedbooks.UserMixedBooksListPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class UserMixedBooksListActivity_MembersInjector implements MembersInjector<UserMixedBooksListActivity> {
  private Provider userMixedBooksListPresenterProvider;

  public UserMixedBooksListActivity_MembersInjector(
      Provider userMixedBooksListPresenterProvider) {
    this.userMixedBooksListPresenterProvider = userMixedBooksListPresenterProvider;
  }

  /**
   * Gives the same result as the constructor but returns the interface type, so callers depend
   * only on MembersInjector and not on this class.
   */
  public static MembersInjector<UserMixedBooksListActivity> create(
      Provider userMixedBooksListPresenterProvider) {
    return new UserMixedBooksListActivity_MembersInjector(userMixedBooksListPresenterProvider);
  }

  public static void injectPresenter(UserMixedBooksListActivity instance,
      UserMixedBooksListPresenter userMixedBooksListPresenter) {
    instance.presenter = userMixedBooksListPresenter;
  }

  @Override
  public void injectMembers(UserMixedBooksListActivity instance) {
    injectPresenter(instance, (UserMixedBooksListPresenter) userMixedBooksListPresenterProvider.get());
  }
}
