/*
 * Injects a ComicbooksListPresenter into an already built ComicbooksListFragment, fetching it from
 * the provider on each injectMembers call and writing it through the static injectPresenter.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.comicbook.ComicbooksListPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class ComicbooksListFragment_MembersInjector implements MembersInjector<ComicbooksListFragment> {
  private Provider<ComicbooksListPresenter> presenterProvider;

  public ComicbooksListFragment_MembersInjector(
      Provider<ComicbooksListPresenter> presenterProvider) {
    // No presenter is requested here; creation waits for injectMembers.
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ComicbooksListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ComicbooksListFragment instance,
      ComicbooksListPresenter presenter) {
    // Direct field write with no null check; the field can't be private.
    instance.presenter = presenter;
  }
}
