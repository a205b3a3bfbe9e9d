/*
 * Supplies the WatchStatusRestApi binding by handing a Retrofit.Builder from its provider to
 * WatchStatusModule.provideWatchStatusRestApi. The same provider type feeds UserModule's REST API
 * factory, so both APIs are built from a Retrofit.Builder supplied by one binding.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.WatchStatusRestApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class WatchStatusModule_ProvideWatchStatusRestApi$data_releaseFactory implements Factory<WatchStatusRestApi> {
  private final WatchStatusModule module;

  /**
   * Queried inside get() only, so no builder is requested when the factory is created.
   */
  private final javax.inject.Provider<Retrofit.Builder> retrofitBuilderProvider;

  public WatchStatusModule_ProvideWatchStatusRestApi$data_releaseFactory(WatchStatusModule module,
      javax.inject.Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public WatchStatusRestApi get() {
    // The builder is requested again on each call, because this factory remembers no earlier
    // result.
    return proxyProvideWatchStatusRestApi(module, retrofitBuilderProvider.get());
  }

  public static WatchStatusModule_ProvideWatchStatusRestApi$data_releaseFactory create(
      WatchStatusModule module,
      javax.inject.Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new WatchStatusModule_ProvideWatchStatusRestApi$data_releaseFactory(module, retrofitBuilderProvider);
  }

  public static WatchStatusRestApi proxyProvideWatchStatusRestApi(WatchStatusModule instance,
      Retrofit.Builder retrofitBuilder) {
    // checkNotNullFromProvides rejects a null REST API from the module with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideWatchStatusRestApi(retrofitBuilder));
  }
}
