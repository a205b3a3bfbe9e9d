/*
 * Builds a Named-qualified OkHttpClient.Builder through
 * NetworkModule.provideNoLogsNewInstanceOkHttpClientBuilder, passing the ConnectivityManager its
 * provider yields. Its scope metadata is empty, so the binding is unscoped and each get() runs the
 * module method again.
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

@QualifierMetadata("javax.inject.Named")
@ScopeMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideLanvivanOkHttpClientBuilderNoLogsNewInstanceFactory implements Factory<OkHttpClient.Builder> {
  private NetworkModule module;

  private Provider<ConnectivityManager> connectivityManagerProvider;

  // This class has no static create method, so it is made through this constructor, which stores
  // the module and provider unchanged.
  public NetworkModule_ProvideLanvivanOkHttpClientBuilderNoLogsNewInstanceFactory(
      NetworkModule module, Provider<ConnectivityManager> connectivityManagerProvider) {
    this.module = module;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public OkHttpClient.Builder get() {
    return provideLanvivanOkHttpClientBuilderNoLogsNewInstance(module, connectivityManagerProvider.get());
  }

  // A null from the module raises a NullPointerException instead of being returned.
  public static OkHttpClient.Builder provideLanvivanOkHttpClientBuilderNoLogsNewInstance(
      NetworkModule instance, ConnectivityManager connectivityManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideNoLogsNewInstanceOkHttpClientBuilder(connectivityManager));
  }
}
