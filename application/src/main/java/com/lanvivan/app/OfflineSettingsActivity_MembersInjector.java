/*
 * Supplies an OfflineSettingsActivity with an OfflineSettingsPresenter once it exists;
 * injectMembers asks the stored provider and hands the result to injectPresenter, which also lets
 * callers set a presenter directly.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.settings.OfflineSettingsPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class OfflineSettingsActivity_MembersInjector implements MembersInjector<OfflineSettingsActivity> {
  private Provider<OfflineSettingsPresenter> presenterProvider;

  public OfflineSettingsActivity_MembersInjector(
      Provider<OfflineSettingsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(OfflineSettingsActivity instance) {
    // A second injection replaces the first presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(OfflineSettingsActivity instance,
      OfflineSettingsPresenter presenter) {
    // Needs non-private field access; null is stored unchecked.
    instance.presenter = presenter;
  }
}
