/*
 * Assigns a SettingsPresenter to the settingsPresenter field of a SettingsActivity through
 * Dagger's MembersInjector contract. The presenter comes from a provider stored at construction,
 * and injectMembers makes one provider lookup per injection.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.settings.SettingsPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private Provider settingsPresenterProvider;

  public SettingsActivity_MembersInjector(Provider settingsPresenterProvider) {
    this.settingsPresenterProvider = settingsPresenterProvider;
  }

  /**
   * A plain field write with no null check, so a null presenter is stored as is.
   */
  public static void injectSettingsPresenter(SettingsActivity instance, SettingsPresenter settingsPresenter) {
    instance.settingsPresenter = settingsPresenter;
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    injectSettingsPresenter(instance, (SettingsPresenter) settingsPresenterProvider.get());
  }
}
