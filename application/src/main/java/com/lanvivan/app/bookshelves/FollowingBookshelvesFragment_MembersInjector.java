/*
 * Sets the presenter field of a FollowingBookshelvesFragment. injectMembers asks the held provider
 * for one presenter and passes it to the static injectPresenter, which can also be called on its
 * own when a presenter is already at hand.
 */
package com.lanvivan.app.bookshelves;

import com.lanvivan.app.presenters.bookshelf.FollowingBookshelvesPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class FollowingBookshelvesFragment_MembersInjector implements MembersInjector<FollowingBookshelvesFragment> {
  private final Provider<FollowingBookshelvesPresenter> presenterProvider;

  public FollowingBookshelvesFragment_MembersInjector(
      Provider<FollowingBookshelvesPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(FollowingBookshelvesFragment instance) {
    // The provider is queried on every call, so injecting the same fragment twice replaces the
    // first presenter with whatever the provider returns the second time.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(FollowingBookshelvesFragment instance,
      FollowingBookshelvesPresenter presenter) {
    // This is a plain field write, so the field must stay reachable from this package.
    instance.presenter = presenter;
  }
}
