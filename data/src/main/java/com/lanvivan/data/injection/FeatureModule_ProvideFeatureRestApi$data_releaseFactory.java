/*
 * Provides the FeaturesRestApi by passing a Retrofit.Builder to
 * FeatureModule.provideFeaturesRestApi. get resolves the builder provider and returns the module's
 * result through the static proxy, which rejects null. The FeaturesRemoteStore factory takes this
 * API type as its input.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.FeaturesRestApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FeatureModule_ProvideFeatureRestApi$data_releaseFactory implements Factory<FeaturesRestApi> {
  private final FeatureModule module;

  /**
   * This is the same Retrofit.Builder provider type that the encryption key API factory uses.
   */
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public FeatureModule_ProvideFeatureRestApi$data_releaseFactory(FeatureModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public FeaturesRestApi get() {
    // The builder is resolved anew on each call, because no API instance is stored here.
    return proxyProvideFeatureRestApi(module, retrofitBuilderProvider.get());
  }

  public static FeatureModule_ProvideFeatureRestApi$data_releaseFactory create(
      FeatureModule module, Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new FeatureModule_ProvideFeatureRestApi$data_releaseFactory(module, retrofitBuilderProvider);
  }

  public static FeaturesRestApi proxyProvideFeatureRestApi(FeatureModule instance,
      Retrofit.Builder retrofitBuilder) {
    // checkNotNullFromProvides throws when provideFeaturesRestApi returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideFeaturesRestApi(retrofitBuilder));
  }
}
