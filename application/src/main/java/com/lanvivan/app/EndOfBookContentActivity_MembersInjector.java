/*
 * Injects an EndOfBookContentPresenter into an already built EndOfBookContentActivity, fetching it
 * from the stored provider during injectMembers and assigning it through the static
 * injectPresenter.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.comicbook.EndOfBookContentPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class EndOfBookContentActivity_MembersInjector implements MembersInjector<EndOfBookContentActivity> {
  private Provider<EndOfBookContentPresenter> presenterProvider;

  public EndOfBookContentActivity_MembersInjector(
      Provider<EndOfBookContentPresenter> presenterProvider) {
    // Only the provider is kept; presenters come from it on demand.
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(EndOfBookContentActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(EndOfBookContentActivity instance,
      EndOfBookContentPresenter presenter) {
    // Direct assignment; null is stored as given and overwrites the previous value.
    instance.presenter = presenter;
  }
}
