/*
 * Builds SubscriptionManager objects from a GetAccessLevelsUsecase supplied by an injected
 * provider. Callers use get(), or newInstance when they already hold the use case.
 */
package com.lanvivan.domain.utils.subscription;

import com.lanvivan.domain.usecase.payment.GetAccessLevelsUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton is only recorded as metadata here. get() still constructs a new manager on each call,
 * so a single shared instance depends on how the injector wraps this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SubscriptionManager_Factory implements Factory<SubscriptionManager> {
  private final Provider<GetAccessLevelsUsecase> getAccessLevelsUsecaseProvider;

  public SubscriptionManager_Factory(
      Provider<GetAccessLevelsUsecase> getAccessLevelsUsecaseProvider) {
    this.getAccessLevelsUsecaseProvider = getAccessLevelsUsecaseProvider;
  }

  @Override
  public SubscriptionManager get() {
    // The use case is requested again on each call.
    return newInstance(getAccessLevelsUsecaseProvider.get());
  }

  public static SubscriptionManager_Factory create(
      Provider<GetAccessLevelsUsecase> getAccessLevelsUsecaseProvider) {
    return new SubscriptionManager_Factory(getAccessLevelsUsecaseProvider);
  }

  public static SubscriptionManager newInstance(GetAccessLevelsUsecase getAccessLevelsUsecase) {
    return new SubscriptionManager(getAccessLevelsUsecase);
  }
}
