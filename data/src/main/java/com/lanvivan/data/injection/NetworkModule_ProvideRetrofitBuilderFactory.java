/*
 * Builds the unqualified Retrofit.Builder by passing an OkHttpClient.Builder and a Gson to
 * NetworkModule.provideRetrofitBuilder, each fetched from its provider when get() runs. The
 * refresh-token factory has the same inputs and shape but a Named qualifier and a different module
 * method; the empty qualifier metadata here is what tells the two apart.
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
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final NetworkModule module;

  private final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideRetrofitBuilderFactory(NetworkModule module,
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // Fetching goes left to right: the OkHttp builder, then Gson, then the module call.
    return provideRetrofitBuilder(module, okHttpClientBuilderProvider.get(), gsonProvider.get());
  }

  public static NetworkModule_ProvideRetrofitBuilderFactory create(NetworkModule module,
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider, Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideRetrofitBuilderFactory(module, okHttpClientBuilderProvider, gsonProvider);
  }

  // Callable without a factory. A null returned by the module becomes a NullPointerException from
  // checkNotNullFromProvides.
  public static Retrofit.Builder provideRetrofitBuilder(NetworkModule instance,
      OkHttpClient.Builder okHttpClientBuilder, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitBuilder(okHttpClientBuilder, gson));
  }
}
