/*
 * Injects a UserAuthorsPresenter into AllUserAuthorsFragment. The static create returns the
 * injector behind the MembersInjector interface, injectMembers pulls one presenter from the
 * provider, and the static injectPresenter performs the field write.
 */
package com.lanvivan.app.authorFeed;

import com.lanvivan.app.presenters.authors.UserAuthorsPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class AllUserAuthorsFragment_MembersInjector implements MembersInjector<AllUserAuthorsFragment> {
  private Provider<UserAuthorsPresenter> presenterProvider;

  public AllUserAuthorsFragment_MembersInjector(Provider<UserAuthorsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Returns a new injector on each call; the provider is the only state it carries.
   */
  public static MembersInjector<AllUserAuthorsFragment> create(
      Provider<UserAuthorsPresenter> presenterProvider) {
    return new AllUserAuthorsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AllUserAuthorsFragment instance) {
    // A presenter is fetched on every injection, so re-injecting a fragment may give it a
    // different presenter object if the provider is unscoped.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AllUserAuthorsFragment instance,
      UserAuthorsPresenter presenter) {
    instance.presenter = presenter;
  }
}
