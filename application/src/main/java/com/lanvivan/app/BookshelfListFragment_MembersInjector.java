/*
 * Hands a BookshelfListFragment its BookshelfListPresenter: the injector keeps a provider, and
 * each injectMembers call takes one presenter from it and passes it to the static injectPresenter.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.bookshelf.BookshelfListPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class BookshelfListFragment_MembersInjector implements MembersInjector<BookshelfListFragment> {
  /**
   * Kept for the injector's lifetime and asked only inside injectMembers.
   */
  private Provider<BookshelfListPresenter> presenterProvider;

  public BookshelfListFragment_MembersInjector(Provider<BookshelfListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BookshelfListFragment instance) {
    // Overwrites the field each time, so injecting twice leaves only the second presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Needs presenter to remain visible within com.lanvivan.app.
   */
  public static void injectPresenter(BookshelfListFragment instance,
      BookshelfListPresenter presenter) {
    // Null passes through unchecked.
    instance.presenter = presenter;
  }
}
