/*
 * Builds the remote impression store by passing the impression REST API, taken from its provider,
 * to the module's provideImpressionStoreRemote. The API type is the one the REST API factory in
 * this package supplies, and the resulting store type is the remote input of the impression
 * repository factory.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.ImpressionRestApi;
import com.lanvivan.data.remote.store.ImpressionStoreRemote;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ImpressionModule_ProvideImpressionStoreRemote$data_releaseFactory implements Factory<ImpressionStoreRemote> {
  private final ImpressionModule module;

  private final Provider<ImpressionRestApi> apiProvider;

  public ImpressionModule_ProvideImpressionStoreRemote$data_releaseFactory(ImpressionModule module,
      Provider<ImpressionRestApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public ImpressionStoreRemote get() {
    // The API provider is called on every get(), and the store is not cached here.
    return provideImpressionStoreRemote(module, apiProvider.get());
  }

  public static ImpressionModule_ProvideImpressionStoreRemote$data_releaseFactory create(
      ImpressionModule module, Provider<ImpressionRestApi> apiProvider) {
    return new ImpressionModule_ProvideImpressionStoreRemote$data_releaseFactory(module, apiProvider);
  }

  public static ImpressionStoreRemote provideImpressionStoreRemote(ImpressionModule instance,
      ImpressionRestApi api) {
    // checkNotNullFromProvides makes a null store from the module fail immediately with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideImpressionStoreRemote(api));
  }
}
