/*
 * Injects a PushSettingsPresenter into an already built PushSettingsActivity; the stored provider
 * is asked inside injectMembers, and the static injectPresenter performs the field write.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.settings.PushSettingsPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class PushSettingsActivity_MembersInjector implements MembersInjector<PushSettingsActivity> {
  private Provider<PushSettingsPresenter> presenterProvider;

  public PushSettingsActivity_MembersInjector(Provider<PushSettingsPresenter> presenterProvider) {
    // Creating the presenter is deferred until injectMembers.
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PushSettingsActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PushSettingsActivity instance,
      PushSettingsPresenter presenter) {
    // Overwrites the field; null is stored as given.
    instance.presenter = presenter;
  }
}
