/*
 * Builds RenewSubscriptionRepositoryImpl from a RenewSubscriptionApi resolved through a provider.
 * get and newInstance both return a new repository on every call, and create wires the factory
 * statically.
 */
package com.lanvivan.data.temp;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RenewSubscriptionRepositoryImpl_Factory implements Factory<RenewSubscriptionRepositoryImpl> {
  private final Provider<RenewSubscriptionApi> apiProvider;

  public RenewSubscriptionRepositoryImpl_Factory(Provider<RenewSubscriptionApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RenewSubscriptionRepositoryImpl get() {
    // The API is requested only here, so nothing is resolved until a repository is actually
    // needed.
    return newInstance(apiProvider.get());
  }

  public static RenewSubscriptionRepositoryImpl_Factory create(
      Provider<RenewSubscriptionApi> apiProvider) {
    return new RenewSubscriptionRepositoryImpl_Factory(apiProvider);
  }

  public static RenewSubscriptionRepositoryImpl newInstance(RenewSubscriptionApi api) {
    return new RenewSubscriptionRepositoryImpl(api);
  }
}
