/*
 * Completes a PrivacySettingsActivity after construction by writing a PrivacySettingsPresenter,
 * taken from the provider on each injectMembers call, into its presenter field through the static
 * injectPresenter.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.privacy.PrivacySettingsPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class PrivacySettingsActivity_MembersInjector implements MembersInjector<PrivacySettingsActivity> {
  private Provider<PrivacySettingsPresenter> presenterProvider;

  public PrivacySettingsActivity_MembersInjector(
      Provider<PrivacySettingsPresenter> presenterProvider) {
    // Holds only the provider; nothing is fetched yet.
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PrivacySettingsActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PrivacySettingsActivity instance,
      PrivacySettingsPresenter presenter) {
    // Direct write, so the field can't be private, and null passes through.
    instance.presenter = presenter;
  }
}
