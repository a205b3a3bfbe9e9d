/*
 * Assembles the room-package WatchStatusRepository from a local and a remote watch-status store
 * through WatchStatusModule.provideWatchStatusRepository. The local store comes from the
 * WatchStatusStoreLocal factory, built on the DAO, and the remote store from the
 * WatchStatusStoreRemote factory, built on WatchStatusRestApi. get() resolves both stores and
 * hands them to the static proxy, which adds the null check.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.store.WatchStatusStoreLocal;
import com.lanvivan.data.remote.store.WatchStatusStoreRemote;
import com.lanvivan.domain.room.repository.WatchStatusRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton scope is recorded here only as metadata; caching is not done by this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class WatchStatusModule_ProvideWatchStatusRepository$data_releaseFactory implements Factory<WatchStatusRepository> {
  private final WatchStatusModule module;

  /**
   * Source of the store built from WatchStatusDao.
   */
  private final javax.inject.Provider<WatchStatusStoreLocal> localStoreProvider;

  /**
   * Source of the store built from WatchStatusRestApi.
   */
  private final javax.inject.Provider<WatchStatusStoreRemote> remoteStoreProvider;

  public WatchStatusModule_ProvideWatchStatusRepository$data_releaseFactory(
      WatchStatusModule module,
      javax.inject.Provider<WatchStatusStoreLocal> localStoreProvider,
      javax.inject.Provider<WatchStatusStoreRemote> remoteStoreProvider) {
    this.module = module;
    this.localStoreProvider = localStoreProvider;
    this.remoteStoreProvider = remoteStoreProvider;
  }

  @Override
  public WatchStatusRepository get() {
    // The local store is resolved before the remote one because Java evaluates arguments left to
    // right; a failure in the local provider skips the remote provider.
    return proxyProvideWatchStatusRepository(module, localStoreProvider.get(), remoteStoreProvider.get());
  }

  public static WatchStatusModule_ProvideWatchStatusRepository$data_releaseFactory create(
      WatchStatusModule module,
      javax.inject.Provider<WatchStatusStoreLocal> localStoreProvider,
      javax.inject.Provider<WatchStatusStoreRemote> remoteStoreProvider) {
    return new WatchStatusModule_ProvideWatchStatusRepository$data_releaseFactory(module, localStoreProvider, remoteStoreProvider);
  }

  public static WatchStatusRepository proxyProvideWatchStatusRepository(WatchStatusModule instance,
      WatchStatusStoreLocal localStore, WatchStatusStoreRemote remoteStore) {
    // A null repository from the module causes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideWatchStatusRepository(localStore, remoteStore));
  }
}
