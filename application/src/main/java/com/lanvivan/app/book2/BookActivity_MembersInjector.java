/*
 * Injects a BookPresenter into BookActivity: injectMembers resolves one from the provider and
 * hands it to the static injectPresenter, which writes the activity's presenter field.
 */
package com.lanvivan.app.book2;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class BookActivity_MembersInjector implements MembersInjector<BookActivity> {
  private Provider<BookPresenter> presenterProvider;

  public BookActivity_MembersInjector(Provider<BookPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BookActivity instance) {
    // The provider is consulted on each injection, and the field is overwritten each time.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BookActivity instance, BookPresenter presenter) {
    instance.presenter = presenter;
  }
}
