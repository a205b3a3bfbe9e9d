/*
 * Injects a UserFollowingAuthorsPresenter into FollowingAuthorsFragment. The static create wraps a
 * provider in a new injector, injectMembers resolves one presenter from it, and the static
 * injectPresenter assigns that presenter to the fragment's field.
 */
package com.lanvivan.app.authorFeed;

import com.lanvivan.app.presenters.authors.UserFollowingAuthorsPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class FollowingAuthorsFragment_MembersInjector implements MembersInjector<FollowingAuthorsFragment> {
  private Provider<UserFollowingAuthorsPresenter> presenterProvider;

  public FollowingAuthorsFragment_MembersInjector(
      Provider<UserFollowingAuthorsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FollowingAuthorsFragment> create(
      Provider<UserFollowingAuthorsPresenter> presenterProvider) {
    // Each create call yields a separate injector over the same provider; the injector holds no
    // other state.
    return new FollowingAuthorsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FollowingAuthorsFragment instance) {
    // One provider lookup per injection; any scoping or sharing of the presenter is up to the
    // provider, not this class.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(FollowingAuthorsFragment instance,
      UserFollowingAuthorsPresenter presenter) {
    instance.presenter = presenter;
  }
}
