/*
 * Completes a BookshelfActivity after construction by writing a BookshelfPresenter into its
 * presenter field, taken from the provider each time injectMembers runs.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.bookshelf.BookshelfPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class BookshelfActivity_MembersInjector implements MembersInjector<BookshelfActivity> {
  private Provider<BookshelfPresenter> presenterProvider;

  public BookshelfActivity_MembersInjector(Provider<BookshelfPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BookshelfActivity instance) {
    // Each call fetches from the provider again, and repeated calls replace the earlier presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BookshelfActivity instance, BookshelfPresenter presenter) {
    // Static, so a caller holding a presenter can set it without an injector; the field needs
    // non-private access.
    instance.presenter = presenter;
  }
}
