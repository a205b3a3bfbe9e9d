/*
 * Fills AuthorStoryListDetailsFragment's presenter field with an AuthorsStoryListPresenter that
 * injectMembers takes from the stored provider, through the static injectPresenter.
 */
package com.lanvivan.app.authorFeed;

import com.lanvivan.app.presenters.authors.AuthorsStoryListPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class AuthorStoryListDetailsFragment_MembersInjector implements MembersInjector<AuthorStoryListDetailsFragment> {
  private Provider<AuthorsStoryListPresenter> presenterProvider;

  public AuthorStoryListDetailsFragment_MembersInjector(
      Provider<AuthorsStoryListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AuthorStoryListDetailsFragment instance) {
    // The provider is asked once per call; calling again replaces the fragment's presenter with
    // the provider's next result.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AuthorStoryListDetailsFragment instance,
      AuthorsStoryListPresenter presenter) {
    instance.presenter = presenter;
  }
}
