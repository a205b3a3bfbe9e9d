/*
 * Gives a SearchActivity its SearchPresenter. injectMembers takes one presenter from the provider
 * per call, and the static injectPresenter assigns it to the activity's presenter field, which
 * therefore cannot be private. Injecting twice replaces the earlier presenter.
 */
package com.lanvivan.app.search;

import com.lanvivan.app.presenters.search.SearchPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<SearchPresenter> presenterProvider;

  public SearchActivity_MembersInjector(Provider<SearchPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SearchActivity instance, SearchPresenter presenter) {
    instance.presenter = presenter;
  }
}
