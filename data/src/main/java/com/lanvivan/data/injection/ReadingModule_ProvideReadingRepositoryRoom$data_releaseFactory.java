/*
 * Builds the room-package ReadingRepository from a ReadingStoreLocal and a ReadingStoreRemote
 * using ReadingModule's provideRoomReadingRepository. Both stores come from providers held since
 * construction. On get() they are obtained in argument order, local first, then remote, and the
 * static proxy checks the combined result for null.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.store.ReadingStoreLocal;
import com.lanvivan.data.remote.store.ReadingStoreRemote;
import com.lanvivan.domain.room.repository.ReadingRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton marking is metadata only, and get() builds through the module every time it is
 * called.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class ReadingModule_ProvideReadingRepositoryRoom$data_releaseFactory implements Factory<ReadingRepository> {
  private final ReadingModule module;

  /**
   * The local and remote store providers are kept separately so that each store is resolved only
   * when get() runs.
   */
  private final Provider<ReadingStoreLocal> localStoreProvider;

  private final Provider<ReadingStoreRemote> remoteStoreProvider;

  public ReadingModule_ProvideReadingRepositoryRoom$data_releaseFactory(ReadingModule module,
      Provider<ReadingStoreLocal> localStoreProvider,
      Provider<ReadingStoreRemote> remoteStoreProvider) {
    this.module = module;
    this.localStoreProvider = localStoreProvider;
    this.remoteStoreProvider = remoteStoreProvider;
  }

  @Override
  public ReadingRepository get() {
    // Left-to-right argument evaluation means the local store is resolved before the remote one.
    // An exception from the local provider skips the remote call.
    return proxyProvideReadingRepositoryRoom(module, localStoreProvider.get(), remoteStoreProvider.get());
  }

  public static ReadingModule_ProvideReadingRepositoryRoom$data_releaseFactory create(
      ReadingModule module, Provider<ReadingStoreLocal> localStoreProvider,
      Provider<ReadingStoreRemote> remoteStoreProvider) {
    return new ReadingModule_ProvideReadingRepositoryRoom$data_releaseFactory(module, localStoreProvider, remoteStoreProvider);
  }

  public static ReadingRepository proxyProvideReadingRepositoryRoom(ReadingModule instance,
      ReadingStoreLocal localStore, ReadingStoreRemote remoteStore) {
    // checkNotNullFromProvides throws a NullPointerException if provideRoomReadingRepository
    // returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideRoomReadingRepository(localStore, remoteStore));
  }
}
