/*
 * Dagger members injector that sets the presenter field of an AllEpisodesLoadableBottomSheet from
 * a provider.
 */
package com.lanvivan.app.views.serial;

import com.lanvivan.app.presenters.serial.EpisodesListPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class AllEpisodesLoadableBottomSheet_MembersInjector implements MembersInjector<AllEpisodesLoadableBottomSheet> {
  /**
   * Raw provider, so its value is only type-checked by the cast in injectMembers.
   */
  private Provider presenterProvider;

  public AllEpisodesLoadableBottomSheet_MembersInjector(Provider presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static, so the field can also be set directly without a provider.
   */
  public static void injectPresenter(AllEpisodesLoadableBottomSheet allEpisodesLoadableBottomSheet,
      EpisodesListPresenter presenter) {
    allEpisodesLoadableBottomSheet.presenter = presenter;}


@Override
public void injectMembers(AllEpisodesLoadableBottomSheet instance) {
  // Takes a value from the provider on each injection; a provider of the wrong type fails here
  // with ClassCastException.
  AllEpisodesLoadableBottomSheet_MembersInjector.injectPresenter(instance, (EpisodesListPresenter) presenterProvider.get());
}
}
