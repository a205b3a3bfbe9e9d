/*
 * Builds the room-package listening repository from a local and a remote listening store, each
 * taken from its provider. Both are passed to the module's provideRoomListeningRepository. The
 * resulting type is the one the listening proxy factory in this package takes as input.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.store.ListeningStoreLocal;
import com.lanvivan.data.remote.store.ListeningStoreRemote;
import com.lanvivan.domain.room.repository.ListeningRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ListeningModule_ProvideListeningRepositoryRoom$data_releaseFactory implements Factory<ListeningRepository> {
  private final ListeningModule module;

  private final Provider<ListeningStoreLocal> localStoreProvider;

  private final Provider<ListeningStoreRemote> remoteStoreProvider;

  public ListeningModule_ProvideListeningRepositoryRoom$data_releaseFactory(ListeningModule module,
      Provider<ListeningStoreLocal> localStoreProvider,
      Provider<ListeningStoreRemote> remoteStoreProvider) {
    this.module = module;
    this.localStoreProvider = localStoreProvider;
    this.remoteStoreProvider = remoteStoreProvider;
  }

  @Override
  public ListeningRepository get() {
    // The local store is requested before the remote one. If the local provider throws, the remote
    // store is never created.
    return provideListeningRepositoryRoom(module, localStoreProvider.get(), remoteStoreProvider.get());
  }

  public static ListeningModule_ProvideListeningRepositoryRoom$data_releaseFactory create(
      ListeningModule module, Provider<ListeningStoreLocal> localStoreProvider,
      Provider<ListeningStoreRemote> remoteStoreProvider) {
    return new ListeningModule_ProvideListeningRepositoryRoom$data_releaseFactory(module, localStoreProvider, remoteStoreProvider);
  }

  /**
   * Static form for callers that already have both stores. It calls
   * provideRoomListeningRepository, whose word order differs from this method's name.
   */
  public static ListeningRepository provideListeningRepositoryRoom(ListeningModule instance,
      ListeningStoreLocal localStore, ListeningStoreRemote remoteStore) {
    // A null repository from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideRoomListeningRepository(localStore, remoteStore));
  }
}
