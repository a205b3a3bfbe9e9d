/*
 * Turns a FeaturesRestApi into a FeaturesRemoteStore through
 * FeatureModule.provideFeaturesRemoteStore. get resolves the API provider and sends the API
 * through the static proxy, which rejects null. The resulting store feeds the third input of the
 * FeaturesRepository factory.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.FeaturesRestApi;
import com.lanvivan.data.remote.store.FeaturesRemoteStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FeatureModule_ProvideFeatureStoreRemote$data_releaseFactory implements Factory<FeaturesRemoteStore> {
  private final FeatureModule module;

  /**
   * Stored unresolved, so the API and its Retrofit builder are only created once get runs.
   */
  private final Provider<FeaturesRestApi> apiProvider;

  public FeatureModule_ProvideFeatureStoreRemote$data_releaseFactory(FeatureModule module,
      Provider<FeaturesRestApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public FeaturesRemoteStore get() {
    // The API is requested from its provider each time, and nothing is cached in this class.
    return proxyProvideFeatureStoreRemote(module, apiProvider.get());
  }

  public static FeatureModule_ProvideFeatureStoreRemote$data_releaseFactory create(
      FeatureModule module, Provider<FeaturesRestApi> apiProvider) {
    return new FeatureModule_ProvideFeatureStoreRemote$data_releaseFactory(module, apiProvider);
  }

  public static FeaturesRemoteStore proxyProvideFeatureStoreRemote(FeatureModule instance,
      FeaturesRestApi api) {
    // If provideFeaturesRemoteStore returns null, checkNotNullFromProvides throws rather than
    // returning it.
    return Preconditions.checkNotNullFromProvides(instance.provideFeaturesRemoteStore(api));
  }
}
