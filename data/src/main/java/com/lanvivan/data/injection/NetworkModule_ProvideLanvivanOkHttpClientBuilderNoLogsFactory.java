/*
 * Builds the OkHttpClient.Builder marked with a javax.inject.Named qualifier by calling
 * NetworkModule.provideNoLogsOkHttpClientBuilder. The ConnectivityManager it passes is taken from
 * the provider when get() runs. Its inputs and shape match the unqualified builder factory; only
 * the module method and the qualifier differ, and the qualifier is what keeps the two
 * OkHttpClient.Builder bindings apart.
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
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideLanvivanOkHttpClientBuilderNoLogsFactory implements Factory<OkHttpClient.Builder> {
  private final NetworkModule module;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public NetworkModule_ProvideLanvivanOkHttpClientBuilderNoLogsFactory(NetworkModule module,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    this.module = module;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  // Each call asks the provider and the module again, so a second get() yields whatever a second
  // module call returns.
  @Override
  public OkHttpClient.Builder get() {
    return provideLanvivanOkHttpClientBuilderNoLogs(module, connectivityManagerProvider.get());
  }

  public static NetworkModule_ProvideLanvivanOkHttpClientBuilderNoLogsFactory create(
      NetworkModule module, Provider<ConnectivityManager> connectivityManagerProvider) {
    return new NetworkModule_ProvideLanvivanOkHttpClientBuilderNoLogsFactory(module, connectivityManagerProvider);
  }

  // checkNotNullFromProvides turns a null from the module into a NullPointerException here.
  public static OkHttpClient.Builder provideLanvivanOkHttpClientBuilderNoLogs(NetworkModule instance,
      ConnectivityManager connectivityManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideNoLogsOkHttpClientBuilder(connectivityManager));
  }
}
