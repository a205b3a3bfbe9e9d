/*
 * Produces the impression REST API by taking a Retrofit.Builder from its provider and passing it
 * to the module's provideImpressionRestApi. It receives a builder rather than a built Retrofit
 * instance, unlike the mailing-groups factory in this package.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.ImpressionRestApi;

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
public final class ImpressionModule_ProvideImpressionRestApi$data_releaseFactory implements Factory<ImpressionRestApi> {
  private final ImpressionModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  public ImpressionModule_ProvideImpressionRestApi$data_releaseFactory(ImpressionModule module,
      Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public ImpressionRestApi get() {
    // The builder is fetched again on every get() call, and no API instance is kept between calls.
    return provideImpressionRestApi(module, builderProvider.get());
  }

  public static ImpressionModule_ProvideImpressionRestApi$data_releaseFactory create(
      ImpressionModule module, Provider<Retrofit.Builder> builderProvider) {
    return new ImpressionModule_ProvideImpressionRestApi$data_releaseFactory(module, builderProvider);
  }

  public static ImpressionRestApi provideImpressionRestApi(ImpressionModule instance,
      Retrofit.Builder builder) {
    // checkNotNullFromProvides turns a null API from the module into an immediate
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideImpressionRestApi(builder));
  }
}
