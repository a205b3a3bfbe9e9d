/*
 * Builds a Named-qualified Retrofit.Builder by passing an OkHttpClient.Builder and a Gson to
 * NetworkModule.provideRefreshTokenRetrofitBuilder. Both come from providers asked on each get(),
 * the OkHttp builder first and then Gson. The static provideRefreshTokenRetrofitBuilder
 * null-checks the module's result.
 */
package com.lanvivan.data.injection;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideRefreshTokenRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final NetworkModule module;

  // The field's type does not carry a qualifier, so which builder is used depends entirely on the
  // provider passed to create or the constructor.
  private final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideRefreshTokenRetrofitBuilderFactory(NetworkModule module,
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    this.gsonProvider = gsonProvider;
  }

  // Example: if the Gson provider throws, the OkHttp builder has already been fetched, but the
  // module method is never reached.
  @Override
  public Retrofit.Builder get() {
    return provideRefreshTokenRetrofitBuilder(module, okHttpClientBuilderProvider.get(), gsonProvider.get());
  }

  public static NetworkModule_ProvideRefreshTokenRetrofitBuilderFactory create(
      NetworkModule module, Provider<OkHttpClient.Builder> okHttpClientBuilderProvider,
      Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideRefreshTokenRetrofitBuilderFactory(module, okHttpClientBuilderProvider, gsonProvider);
  }

  public static Retrofit.Builder provideRefreshTokenRetrofitBuilder(NetworkModule instance,
      OkHttpClient.Builder okHttpClientBuilder, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.provideRefreshTokenRetrofitBuilder(okHttpClientBuilder, gson));
  }
}
