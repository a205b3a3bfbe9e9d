/*
 * Creates the WatchStatusStoreRemote binding from a WatchStatusRestApi via
 * WatchStatusModule.provideWatchStatusStoreRemote. It is the middle link of the remote
 * watch-status path: the REST API factory feeds this one, and its store is one input of the
 * WatchStatusRepository factory.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.WatchStatusRestApi;
import com.lanvivan.data.remote.store.WatchStatusStoreRemote;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class WatchStatusModule_ProvideWatchStatusStoreRemote$data_releaseFactory implements Factory<WatchStatusStoreRemote> {
  private final WatchStatusModule module;

  /**
   * Supplies the REST API that the store wraps; it is resolved only when get() runs.
   */
  private final javax.inject.Provider<WatchStatusRestApi> apiProvider;

  public WatchStatusModule_ProvideWatchStatusStoreRemote$data_releaseFactory(
      WatchStatusModule module, javax.inject.Provider<WatchStatusRestApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public WatchStatusStoreRemote get() {
    // Each call asks apiProvider again and runs the module method again, because nothing is
    // stored.
    return proxyProvideWatchStatusStoreRemote(module, apiProvider.get());
  }

  public static WatchStatusModule_ProvideWatchStatusStoreRemote$data_releaseFactory create(
      WatchStatusModule module, javax.inject.Provider<WatchStatusRestApi> apiProvider) {
    return new WatchStatusModule_ProvideWatchStatusStoreRemote$data_releaseFactory(module, apiProvider);
  }

  public static WatchStatusStoreRemote proxyProvideWatchStatusStoreRemote(WatchStatusModule instance,
      WatchStatusRestApi watchStatusRestApi) {
    // A null store from the module makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideWatchStatusStoreRemote(watchStatusRestApi));
  }
}
