/*
 * Gives a NightModeSettingsActivity its presenter. injectMembers takes one
 * NightModeSettingsPresenter, a type from this same package, from the stored provider. It passes
 * it to injectPresenter, which assigns it directly to the activity's presenter field. Each call
 * asks the provider again, and the field must be reachable from this package.
 */
package com.lanvivan.app.reader;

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
public final class NightModeSettingsActivity_MembersInjector implements MembersInjector<NightModeSettingsActivity> {
  private Provider<NightModeSettingsPresenter> presenterProvider;

  public NightModeSettingsActivity_MembersInjector(
      Provider<NightModeSettingsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(NightModeSettingsActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(NightModeSettingsActivity instance,
      NightModeSettingsPresenter presenter) {
    instance.presenter = presenter;
  }
}
