/*
 * Gives Audio2ClearStorageActivity a provider of its view model, not a built view model, via
 * injectMembers and the static injectViewModelFactory.
 */
package com.lanvivan.app.audio2.ui.settings;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class Audio2ClearStorageActivity_MembersInjector implements MembersInjector<Audio2ClearStorageActivity> {
  private Provider<Audio2ClearStorageViewModel> viewModelFactoryProvider;

  public Audio2ClearStorageActivity_MembersInjector(
      Provider<Audio2ClearStorageViewModel> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(Audio2ClearStorageActivity instance) {
    // Unlike injectors that call get() here, this one stores the provider itself. No view model
    // exists at injection time; one is obtained only when, and as often as, the activity calls
    // get() on the field.
    injectViewModelFactory(instance, viewModelFactoryProvider);
  }

  public static void injectViewModelFactory(Audio2ClearStorageActivity instance,
      Provider<Audio2ClearStorageViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
