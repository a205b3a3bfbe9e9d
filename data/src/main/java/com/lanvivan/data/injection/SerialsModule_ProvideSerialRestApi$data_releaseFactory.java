/*
 * Produces the SerialRestApi binding from a Retrofit.Builder. get() fetches the builder from its
 * provider and passes it, with the module, to the static proxy. The proxy calls
 * SerialsModule.provideSerialRestApi and throws NullPointerException if that returns null.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.SerialRestApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The Singleton scope is metadata only; this factory stores no instance, so repeated get() calls
 * each ask the module for an API object again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SerialsModule_ProvideSerialRestApi$data_releaseFactory implements Factory<SerialRestApi> {
  private final SerialsModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public SerialsModule_ProvideSerialRestApi$data_releaseFactory(SerialsModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public SerialRestApi get() {
    // The builder provider is queried on every call, not once at construction.
    return proxyProvideSerialRestApi(module, retrofitBuilderProvider.get());
  }

  public static SerialsModule_ProvideSerialRestApi$data_releaseFactory create(
      SerialsModule module, Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new SerialsModule_ProvideSerialRestApi$data_releaseFactory(module, retrofitBuilderProvider);
  }

  public static SerialRestApi proxyProvideSerialRestApi(SerialsModule instance,
      Retrofit.Builder retrofitBuilder) {
    return Preconditions.checkNotNullFromProvides(instance.provideSerialRestApi(retrofitBuilder));
  }
}
