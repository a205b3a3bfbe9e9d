/*
 * Injects a SearchAuthorsPresenter into an already constructed SearchAuthorsFragment. The static
 * create wraps a provider in a new injector, and each injectMembers call pulls one presenter and
 * hands it to injectPresenter, which writes the fragment's field.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.search.SearchAuthorsPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class SearchAuthorsFragment_MembersInjector implements MembersInjector<SearchAuthorsFragment> {
  private Provider<SearchAuthorsPresenter> presenterProvider;

  public SearchAuthorsFragment_MembersInjector(Provider<SearchAuthorsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SearchAuthorsFragment> create(
      Provider<SearchAuthorsPresenter> presenterProvider) {
    // Same as the constructor, but returns the MembersInjector interface type.
    return new SearchAuthorsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SearchAuthorsFragment instance) {
    // A second call overwrites the first presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SearchAuthorsFragment instance,
      SearchAuthorsPresenter presenter) {
    // The field must not be private; null is stored unchecked.
    instance.presenter = presenter;
  }
}
