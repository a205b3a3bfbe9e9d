/*
 * Creates the local FeaturesStore from a Context through FeatureModule.provideFeaturesStore. get
 * resolves the context provider and passes the context through the static proxy, which refuses
 * null. The FeaturesRepository factory takes this store type as its second input.
 */
package com.lanvivan.data.injection;

import android.content.Context;

import com.lanvivan.data.local.store.FeaturesStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FeatureModule_ProvideFeatureStoreLocal$data_releaseFactory implements Factory<FeaturesStore> {
  private final FeatureModule module;

  private final Provider<Context> contextProvider;

  public FeatureModule_ProvideFeatureStoreLocal$data_releaseFactory(FeatureModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FeaturesStore get() {
    // The context is fetched from its provider on each call, and the store is built again each
    // time.
    return proxyProvideFeatureStoreLocal(module, contextProvider.get());
  }

  public static FeatureModule_ProvideFeatureStoreLocal$data_releaseFactory create(
      FeatureModule module, Provider<Context> contextProvider) {
    return new FeatureModule_ProvideFeatureStoreLocal$data_releaseFactory(module, contextProvider);
  }

  public static FeaturesStore proxyProvideFeatureStoreLocal(FeatureModule instance, Context context) {
    // A null from provideFeaturesStore is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideFeaturesStore(context));
  }
}
