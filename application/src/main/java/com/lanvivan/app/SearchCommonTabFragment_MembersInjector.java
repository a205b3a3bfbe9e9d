/*
 * Sets the searchCommonTabPresenter field of a SearchCommonTabFragment. The stored provider
 * supplies the presenter when injectMembers runs. The static setter does the assignment, so it can
 * also be called directly with a presenter built elsewhere.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.search.SearchCommonTabPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SearchCommonTabFragment_MembersInjector implements MembersInjector<SearchCommonTabFragment> {
  private Provider searchCommonTabPresenterProvider;

  public SearchCommonTabFragment_MembersInjector(Provider searchCommonTabPresenterProvider) {
    this.searchCommonTabPresenterProvider = searchCommonTabPresenterProvider;
  }

  public static void injectSearchCommonTabPresenter(SearchCommonTabFragment instance,
      SearchCommonTabPresenter searchCommonTabPresenter) {
    instance.searchCommonTabPresenter = searchCommonTabPresenter;
  }

  @Override
  public void injectMembers(SearchCommonTabFragment instance) {
    // A provider of the wrong type fails here with a ClassCastException before the field is
    // touched.
    injectSearchCommonTabPresenter(instance, (SearchCommonTabPresenter) searchCommonTabPresenterProvider.get());
  }
}
