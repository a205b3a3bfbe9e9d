/*
 * Builds DeviceLimitPresenter objects for injection: the constructor or create stores one provider
 * of the settings-link use case, and get pulls a use case from it and passes it to newInstance,
 * which calls the presenter constructor.
 */
package com.lanvivan.app.presenters.access;

import com.lanvivan.domain.usecase.user.GetDeviceSettingsLinkUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DeviceLimitPresenter_Factory implements Factory<DeviceLimitPresenter> {
  private Provider<GetDeviceSettingsLinkUsecase> getDeviceSettingsLinkUsecaseProvider;

  public DeviceLimitPresenter_Factory(
      Provider<GetDeviceSettingsLinkUsecase> getDeviceSettingsLinkUsecaseProvider) {
    this.getDeviceSettingsLinkUsecaseProvider = getDeviceSettingsLinkUsecaseProvider;
  }

  public static DeviceLimitPresenter_Factory create(
      Provider<GetDeviceSettingsLinkUsecase> getDeviceSettingsLinkUsecaseProvider) {
    return new DeviceLimitPresenter_Factory(getDeviceSettingsLinkUsecaseProvider);
  }

  @Override
  public DeviceLimitPresenter get() {
    // The provider is asked again on every call, so whether presenters share one use case depends
    // on that provider's scope, not on this factory.
    return newInstance(getDeviceSettingsLinkUsecaseProvider.get());
  }

  public static DeviceLimitPresenter newInstance(
      GetDeviceSettingsLinkUsecase getDeviceSettingsLinkUsecase) {
    return new DeviceLimitPresenter(getDeviceSettingsLinkUsecase);
  }
}
