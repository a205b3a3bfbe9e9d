/*
 * Builds an OkHttpClient.Builder by passing a ConnectivityManager to
 * NetworkModule.provideOkHttpClientBuilder. get() fetches the manager from its provider and
 * delegates to the static provideLanvivanOkHttpClientBuilder, which applies the null check. The
 * NoLogs and RefreshToken builder factories carry a Named qualifier; here the qualifier metadata
 * is empty, so this is the plain OkHttpClient.Builder binding.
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

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideLanvivanOkHttpClientBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final NetworkModule module;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public NetworkModule_ProvideLanvivanOkHttpClientBuilderFactory(NetworkModule module,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    this.module = module;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public OkHttpClient.Builder get() {
    return provideLanvivanOkHttpClientBuilder(module, connectivityManagerProvider.get());
  }

  public static NetworkModule_ProvideLanvivanOkHttpClientBuilderFactory create(
      NetworkModule module, Provider<ConnectivityManager> connectivityManagerProvider) {
    return new NetworkModule_ProvideLanvivanOkHttpClientBuilderFactory(module, connectivityManagerProvider);
  }

  // The static method's name is not the module method's name, provideOkHttpClientBuilder, so each
  // has to be searched for on its own.
  public static OkHttpClient.Builder provideLanvivanOkHttpClientBuilder(NetworkModule instance,
      ConnectivityManager connectivityManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClientBuilder(connectivityManager));
  }
}
