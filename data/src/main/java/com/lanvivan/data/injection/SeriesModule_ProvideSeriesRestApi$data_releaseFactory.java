/*
 * Produces the SeriesRestApi binding from a Retrofit.Builder. get() takes the builder from its
 * provider and passes it, with the module, to the static proxy. The proxy calls
 * SeriesModule.provideSeriesRestApi and throws NullPointerException on a null result.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.SeriesRestApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Singleton is scope metadata only; this factory holds no instance, so each get() asks the module
 * again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SeriesModule_ProvideSeriesRestApi$data_releaseFactory implements Factory<SeriesRestApi> {
  private final SeriesModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public SeriesModule_ProvideSeriesRestApi$data_releaseFactory(SeriesModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public SeriesRestApi get() {
    // The builder provider is consulted on every call rather than once at construction.
    return proxyProvideSeriesRestApi(module, retrofitBuilderProvider.get());
  }

  public static SeriesModule_ProvideSeriesRestApi$data_releaseFactory create(SeriesModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new SeriesModule_ProvideSeriesRestApi$data_releaseFactory(module, retrofitBuilderProvider);
  }

  public static SeriesRestApi proxyProvideSeriesRestApi(SeriesModule instance,
      Retrofit.Builder retrofitBuilder) {
    return Preconditions.checkNotNullFromProvides(instance.provideSeriesRestApi(retrofitBuilder));
  }
}
