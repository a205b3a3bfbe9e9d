/*
 * Assigns a SearchPresenter to the SearchFragment of this package, which is a different class from
 * the reader search fragment. injectMembers fetches one presenter per call, and injectPresenter
 * writes it to the fragment's presenter field. That field must stay reachable from this package
 * for the direct write to compile.
 */
package com.lanvivan.app.search;

import com.lanvivan.app.presenters.search.SearchPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<SearchPresenter> presenterProvider;

  public SearchFragment_MembersInjector(Provider<SearchPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SearchFragment instance, SearchPresenter presenter) {
    instance.presenter = presenter;
  }
}
