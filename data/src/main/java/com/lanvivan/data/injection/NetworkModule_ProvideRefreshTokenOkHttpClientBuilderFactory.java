/*
 * Builds a Named-qualified OkHttpClient.Builder from
 * NetworkModule.provideRefreshTokenOkHttpClientBuilder. The module receives the
 * ConnectivityManager that connectivityManagerProvider yields when get() runs. get() delegates to
 * the static provideRefreshTokenOkHttpClientBuilder, so both routes apply the same null check.
 */
package com.lanvivan.data.injection;

import android.net.ConnectivityManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Both a Singleton scope and a Named qualifier are recorded. The qualifier separates this builder
 * from the other OkHttpClient.Builder bindings. The scope has no effect inside this class, which
 * caches nothing.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideRefreshTokenOkHttpClientBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final NetworkModule module;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public NetworkModule_ProvideRefreshTokenOkHttpClientBuilderFactory(NetworkModule module,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    this.module = module;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public OkHttpClient.Builder get() {
    return provideRefreshTokenOkHttpClientBuilder(module, connectivityManagerProvider.get());
  }

  // Stores its arguments only; the provider is not asked until get().
  public static NetworkModule_ProvideRefreshTokenOkHttpClientBuilderFactory create(
      NetworkModule module, Provider<ConnectivityManager> connectivityManagerProvider) {
    return new NetworkModule_ProvideRefreshTokenOkHttpClientBuilderFactory(module, connectivityManagerProvider);
  }

  public static OkHttpClient.Builder provideRefreshTokenOkHttpClientBuilder(NetworkModule instance,
      ConnectivityManager connectivityManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideRefreshTokenOkHttpClientBuilder(connectivityManager));
  }
}
