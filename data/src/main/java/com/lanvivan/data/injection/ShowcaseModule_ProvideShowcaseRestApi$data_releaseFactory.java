/*
 * Produces the ShowcaseRestApi binding from a Retrofit.Builder. get() pulls the builder from its
 * provider and passes it, with the module, to the static proxy. The proxy calls
 * ShowcaseModule.provideShowcaseRestApi and throws NullPointerException if that returns null.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.ShowcaseRestApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The Singleton scope is recorded as metadata only; this class caches neither the builder nor the
 * API.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ShowcaseModule_ProvideShowcaseRestApi$data_releaseFactory implements Factory<ShowcaseRestApi> {
  private final ShowcaseModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public ShowcaseModule_ProvideShowcaseRestApi$data_releaseFactory(ShowcaseModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public ShowcaseRestApi get() {
    // The builder is requested anew on each call rather than stored at construction.
    return proxyProvideShowcaseRestApi(module, retrofitBuilderProvider.get());
  }

  public static ShowcaseModule_ProvideShowcaseRestApi$data_releaseFactory create(
      ShowcaseModule module, Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new ShowcaseModule_ProvideShowcaseRestApi$data_releaseFactory(module, retrofitBuilderProvider);
  }

  public static ShowcaseRestApi proxyProvideShowcaseRestApi(ShowcaseModule instance,
      Retrofit.Builder retrofitBuilder) {
    return Preconditions.checkNotNullFromProvides(instance.provideShowcaseRestApi(retrofitBuilder));
  }
}
