/*
 * Assembles the FeaturesRepository from a Context, a local FeaturesStore and a FeaturesRemoteStore
 * through FeatureModule.provideFeaturesRepository. The other FeatureModule factories produce those
 * two store types. The remote store itself is built from a FeaturesRestApi, which comes from a
 * Retrofit.Builder. get resolves all three providers and passes the values through the static
 * proxy, which rejects a null repository.
 */
package com.lanvivan.data.injection;

import android.content.Context;

import com.lanvivan.data.local.store.FeaturesStore;
import com.lanvivan.data.remote.store.FeaturesRemoteStore;
import com.lanvivan.domain.repository.FeaturesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FeatureModule_ProvideFeatureRepository$data_releaseFactory implements Factory<FeaturesRepository> {
  private final FeatureModule module;

  private final Provider<Context> contextProvider;

  /**
   * This provider yields the local store type made from a Context by the FeaturesStore factory.
   */
  private final Provider<FeaturesStore> featuresStoreProvider;

  /**
   * This provider yields the remote store type made from a FeaturesRestApi by the
   * FeaturesRemoteStore factory.
   */
  private final Provider<FeaturesRemoteStore> remoteStoreProvider;

  public FeatureModule_ProvideFeatureRepository$data_releaseFactory(FeatureModule module,
      Provider<Context> contextProvider, Provider<FeaturesStore> featuresStoreProvider,
      Provider<FeaturesRemoteStore> remoteStoreProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.featuresStoreProvider = featuresStoreProvider;
    this.remoteStoreProvider = remoteStoreProvider;
  }

  @Override
  public FeaturesRepository get() {
    // Arguments resolve left to right: first the context, then the local store, then the remote
    // store. The remote store's API and Retrofit builder are therefore only requested after the
    // local store is ready.
    return proxyProvideFeatureRepository(module, contextProvider.get(), featuresStoreProvider.get(), remoteStoreProvider.get());
  }

  public static FeatureModule_ProvideFeatureRepository$data_releaseFactory create(
      FeatureModule module, Provider<Context> contextProvider,
      Provider<FeaturesStore> featuresStoreProvider,
      Provider<FeaturesRemoteStore> remoteStoreProvider) {
    return new FeatureModule_ProvideFeatureRepository$data_releaseFactory(module, contextProvider, featuresStoreProvider, remoteStoreProvider);
  }

  public static FeaturesRepository proxyProvideFeatureRepository(FeatureModule instance,
      Context context, FeaturesStore featuresStore, FeaturesRemoteStore remoteStore) {
    // A null return from provideFeaturesRepository becomes a NullPointerException rather than a
    // null repository.
    return Preconditions.checkNotNullFromProvides(instance.provideFeaturesRepository(context, featuresStore, remoteStore));
  }
}
