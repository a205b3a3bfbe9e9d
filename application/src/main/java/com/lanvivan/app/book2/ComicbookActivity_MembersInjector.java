/*
 * Injects a ComicbookPresenter into ComicbookActivity: injectMembers takes one from the stored
 * provider and the static injectPresenter assigns it to the activity's presenter field.
 */
package com.lanvivan.app.book2;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ComicbookActivity_MembersInjector implements MembersInjector<ComicbookActivity> {
  private Provider<ComicbookPresenter> presenterProvider;

  public ComicbookActivity_MembersInjector(Provider<ComicbookPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ComicbookActivity instance) {
    // A fresh lookup happens on each injection, and any earlier presenter in the field is
    // replaced.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ComicbookActivity instance, ComicbookPresenter presenter) {
    instance.presenter = presenter;
  }
}
