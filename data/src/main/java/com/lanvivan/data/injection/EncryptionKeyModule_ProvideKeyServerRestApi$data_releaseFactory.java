/*
 * Creates the EncryptionKeyRestApi by handing a Retrofit.Builder to
 * EncryptionKeyModule.provideEncryptionKeyRestApi. get resolves the builder provider and passes
 * the builder through the static proxy, which refuses null. The key store factory in the same
 * module takes this API type as its only input.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.EncryptionKeyRestApi;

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
public final class EncryptionKeyModule_ProvideKeyServerRestApi$data_releaseFactory implements Factory<EncryptionKeyRestApi> {
  private final EncryptionKeyModule module;

  /**
   * This is the same Retrofit.Builder provider type that the features API factory takes.
   */
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public EncryptionKeyModule_ProvideKeyServerRestApi$data_releaseFactory(
      EncryptionKeyModule module, Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public EncryptionKeyRestApi get() {
    // The builder is fetched from its provider on each call and passed straight to the module.
    return proxyProvideKeyServerRestApi(module, retrofitBuilderProvider.get());
  }

  public static EncryptionKeyModule_ProvideKeyServerRestApi$data_releaseFactory create(
      EncryptionKeyModule module, Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new EncryptionKeyModule_ProvideKeyServerRestApi$data_releaseFactory(module, retrofitBuilderProvider);
  }

  public static EncryptionKeyRestApi proxyProvideKeyServerRestApi(EncryptionKeyModule instance,
      Retrofit.Builder retrofitBuilder) {
    // The module method called here is provideEncryptionKeyRestApi. A null return from it throws
    // instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideEncryptionKeyRestApi(retrofitBuilder));
  }
}
