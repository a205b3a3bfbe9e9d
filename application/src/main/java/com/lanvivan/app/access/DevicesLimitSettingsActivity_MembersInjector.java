/*
 * Injects a DeviceLimitPresenter into the presenter field of a DevicesLimitSettingsActivity.
 * create and the constructor both keep a provider. injectMembers gets a presenter from it and
 * calls the static injectPresenter, which does the single field write.
 */
package com.lanvivan.app.access;

import com.lanvivan.app.presenters.access.DeviceLimitPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DevicesLimitSettingsActivity_MembersInjector implements MembersInjector<DevicesLimitSettingsActivity> {
  private Provider deviceLimitPresenterProvider;

  public DevicesLimitSettingsActivity_MembersInjector(
      Provider deviceLimitPresenterProvider) {
    this.deviceLimitPresenterProvider = deviceLimitPresenterProvider;
  }

  /**
   * Static factory that returns the MembersInjector interface, equivalent to calling the
   * constructor.
   */
  public static MembersInjector<DevicesLimitSettingsActivity> create(
      Provider deviceLimitPresenterProvider) {
    return new DevicesLimitSettingsActivity_MembersInjector(deviceLimitPresenterProvider);
  }

  public static void injectPresenter(DevicesLimitSettingsActivity instance,
      DeviceLimitPresenter deviceLimitPresenter) {
    instance.presenter = deviceLimitPresenter;
  }

  @Override
  public void injectMembers(DevicesLimitSettingsActivity instance) {
    // get runs before the write, so if get throws, the field stays unchanged.
    injectPresenter(instance, (DeviceLimitPresenter) deviceLimitPresenterProvider.get());
  }
}
