/*
 * Builds DeviceAccessHelper objects for Dagger. get reads a GetUserContextUsecase from the stored
 * provider and passes it to newInstance, which calls the constructor. The ScopeMetadata annotation
 * records Singleton scope, but get itself creates a new helper on every call.
 */
package com.lanvivan.app.access;

import com.lanvivan.domain.usecase.common.GetUserContextUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DeviceAccessHelper_Factory implements Factory<DeviceAccessHelper> {
  private final Provider getUserContextUsecaseProvider;

  public DeviceAccessHelper_Factory(Provider getUserContextUsecaseProvider) {
    this.getUserContextUsecaseProvider = getUserContextUsecaseProvider;
  }

  @Override
  public DeviceAccessHelper get() {
    return newInstance((GetUserContextUsecase) getUserContextUsecaseProvider.get());
  }

  public static DeviceAccessHelper_Factory create(
      Provider getUserContextUsecaseProvider) {
    return new DeviceAccessHelper_Factory(getUserContextUsecaseProvider);
  }

  /**
   * Bypasses the provider, for callers that already hold the usecase.
   */
  public static DeviceAccessHelper newInstance(GetUserContextUsecase getUserContextUsecase) {
    return new DeviceAccessHelper(getUserContextUsecase);
  }
}
