/*
 * Assigns a BooksListPresenter to an existing BooksListFragment: injectMembers takes one from the
 * provider per call and routes it through the static injectPresenter.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.book.BooksListPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class BooksListFragment_MembersInjector implements MembersInjector<BooksListFragment> {
  private Provider<BooksListPresenter> presenterProvider;

  public BooksListFragment_MembersInjector(Provider<BooksListPresenter> presenterProvider) {
    // Only stores the provider; no presenter exists until injectMembers runs.
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BooksListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BooksListFragment instance, BooksListPresenter presenter) {
    // Writes the field directly, so it must be reachable from this package; null is stored
    // unchecked.
    instance.presenter = presenter;
  }
}
