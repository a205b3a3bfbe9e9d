/*
 * Produces the QuoteRestApi by giving QuoteModule's provideQuoteRestApi the Retrofit.Builder from
 * its provider. Only the module and provider are stored. Each get() fetches a builder and runs the
 * module method again, and the static proxy rejects a null result.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.QuoteRestApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class QuoteModule_ProvideQuoteRestApi$data_releaseFactory implements Factory<QuoteRestApi> {
  private final QuoteModule module;

  /**
   * This holds a provider of the builder, not a finished Retrofit instance, so what the module
   * builds from it is decided inside provideQuoteRestApi.
   */
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public QuoteModule_ProvideQuoteRestApi$data_releaseFactory(QuoteModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public QuoteRestApi get() {
    // A builder is requested from the provider on each call, so whether instances are shared
    // depends on how that binding is scoped.
    return proxyProvideQuoteRestApi(module, retrofitBuilderProvider.get());
  }

  public static QuoteModule_ProvideQuoteRestApi$data_releaseFactory create(QuoteModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new QuoteModule_ProvideQuoteRestApi$data_releaseFactory(module, retrofitBuilderProvider);
  }

  public static QuoteRestApi proxyProvideQuoteRestApi(QuoteModule instance,
      Retrofit.Builder retrofitBuilder) {
    // A null returned by provideQuoteRestApi makes checkNotNullFromProvides throw a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideQuoteRestApi(retrofitBuilder));
  }
}
