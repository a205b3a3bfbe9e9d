/*
 * Fills the presenter field of a SearchBookActivity through Dagger's MembersInjector contract. The
 * constructor keeps a provider, and injectMembers pulls one SearchBookPresenter from it and hands
 * it to the static setter.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.bookshelf.SearchBookPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SearchBookActivity_MembersInjector implements MembersInjector<SearchBookActivity> {
  private Provider searchBookPresenterProvider;

  public SearchBookActivity_MembersInjector(Provider searchBookPresenterProvider) {
    this.searchBookPresenterProvider = searchBookPresenterProvider;
  }

  public static void injectPresenter(SearchBookActivity instance,
      SearchBookPresenter searchBookPresenter) {
    instance.presenter = searchBookPresenter;
  }

  @Override
  public void injectMembers(SearchBookActivity instance) {
    // Reads the provider on each call. The cast assumes the provider yields a SearchBookPresenter.
    injectPresenter(instance, (SearchBookPresenter) searchBookPresenterProvider.get());
  }
}
