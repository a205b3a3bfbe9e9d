/*
 * Sets the presenter field of a FeedAuthorSearchResultFragment. The presenter provider is held
 * from construction. On each injectMembers call, one presenter is taken from it and written
 * through the static injectPresenter. create is a static alias for the constructor.
 */
package com.lanvivan.app.main;

import com.lanvivan.app.presenters.FeedAuthorSearchResultPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class FeedAuthorSearchResultFragment_MembersInjector implements MembersInjector<FeedAuthorSearchResultFragment> {
  private Provider<FeedAuthorSearchResultPresenter> presenterProvider;

  public FeedAuthorSearchResultFragment_MembersInjector(
      Provider<FeedAuthorSearchResultPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FeedAuthorSearchResultFragment> create(
      Provider<FeedAuthorSearchResultPresenter> presenterProvider) {
    return new FeedAuthorSearchResultFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FeedAuthorSearchResultFragment instance) {
    // get() runs at injection time, so the fragment holds a presenter instance rather than a
    // provider.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(FeedAuthorSearchResultFragment instance,
      FeedAuthorSearchResultPresenter presenter) {
    instance.presenter = presenter;
  }
}
