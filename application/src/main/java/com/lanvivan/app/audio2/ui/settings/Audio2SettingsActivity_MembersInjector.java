/*
 * Hands Audio2SettingsActivity a provider of Audio2SettingsViewModel through injectMembers and the
 * static injectViewModelFactory.
 */
package com.lanvivan.app.audio2.ui.settings;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class Audio2SettingsActivity_MembersInjector implements MembersInjector<Audio2SettingsActivity> {
  private Provider<Audio2SettingsViewModel> viewModelFactoryProvider;

  public Audio2SettingsActivity_MembersInjector(
      Provider<Audio2SettingsViewModel> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(Audio2SettingsActivity instance) {
    // The provider itself is stored rather than its value, so nothing is built during injection;
    // the activity creates or fetches its view model only when it calls get().
    injectViewModelFactory(instance, viewModelFactoryProvider);
  }

  public static void injectViewModelFactory(Audio2SettingsActivity instance,
      Provider<Audio2SettingsViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
