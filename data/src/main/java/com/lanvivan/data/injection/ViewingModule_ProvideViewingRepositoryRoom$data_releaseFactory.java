/*
 * Builds the room-package ViewingRepository from a local store and a remote store via
 * ViewingModule.provideRoomViewingRepository. get() resolves both stores from their providers and
 * passes them to the static proxy, which wraps the module call in a null check. This is the same
 * type that the ViewingRepository factory above takes as its input, so this factory sits one step
 * earlier in that chain.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.store.ViewingStoreLocal;
import com.lanvivan.data.remote.store.ViewingStoreRemote;
import com.lanvivan.domain.room.repository.ViewingRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton scope is metadata only; the factory itself caches nothing between get() calls.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ViewingModule_ProvideViewingRepositoryRoom$data_releaseFactory implements Factory<ViewingRepository> {
  private final ViewingModule module;

  private final javax.inject.Provider<ViewingStoreLocal> localStoreProvider;

  private final javax.inject.Provider<ViewingStoreRemote> remoteStoreProvider;

  public ViewingModule_ProvideViewingRepositoryRoom$data_releaseFactory(ViewingModule module,
      javax.inject.Provider<ViewingStoreLocal> localStoreProvider,
      javax.inject.Provider<ViewingStoreRemote> remoteStoreProvider) {
    this.module = module;
    this.localStoreProvider = localStoreProvider;
    this.remoteStoreProvider = remoteStoreProvider;
  }

  @Override
  public ViewingRepository get() {
    // Arguments run left to right: the local store is resolved first, then the remote store, and
    // if the local provider throws, the remote one is never called.
    return proxyProvideViewingRepositoryRoom(module, localStoreProvider.get(), remoteStoreProvider.get());
  }

  public static ViewingModule_ProvideViewingRepositoryRoom$data_releaseFactory create(
      ViewingModule module, javax.inject.Provider<ViewingStoreLocal> localStoreProvider,
      javax.inject.Provider<ViewingStoreRemote> remoteStoreProvider) {
    return new ViewingModule_ProvideViewingRepositoryRoom$data_releaseFactory(module, localStoreProvider, remoteStoreProvider);
  }

  public static ViewingRepository proxyProvideViewingRepositoryRoom(ViewingModule instance,
      ViewingStoreLocal localStore, ViewingStoreRemote remoteStore) {
    // The module method called here is provideRoomViewingRepository, whose name differs from the
    // proxy's; a null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRoomViewingRepository(localStore, remoteStore));
  }
}
