/*
 * Gives a BookReaderActivity its presenter. injectMembers takes one BookReaderActivityPresenter
 * from the stored provider and hands it to the static injectPresenter, which assigns it directly
 * to the activity's presenter field. That field must be reachable from this package, and every
 * injectMembers call asks the provider anew.
 */
package com.lanvivan.app.reader;

import com.lanvivan.app.presenters.reader.BookReaderActivityPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BookReaderActivity_MembersInjector implements MembersInjector<BookReaderActivity> {
  private Provider<BookReaderActivityPresenter> presenterProvider;

  public BookReaderActivity_MembersInjector(
      Provider<BookReaderActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BookReaderActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BookReaderActivity instance,
      BookReaderActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}
