/*
 * Supplies Audio2PlaylistRepositoryImpl objects by pulling an AudiobookStoreRemote and an
 * Audio2FilesStore from their providers and passing both to the repository constructor. create
 * wires the factory from two providers, and get and newInstance then build instances.
 */
package com.lanvivan.data.repository;

import com.lanvivan.data.local.store.Audio2FilesStore;
import com.lanvivan.data.remote.store.AudiobookStoreRemote;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class Audio2PlaylistRepositoryImpl_Factory implements Factory<Audio2PlaylistRepositoryImpl> {
  private final Provider<AudiobookStoreRemote> remoteProvider;

  private final Provider<Audio2FilesStore> storeProvider;

  public Audio2PlaylistRepositoryImpl_Factory(Provider<AudiobookStoreRemote> remoteProvider,
      Provider<Audio2FilesStore> storeProvider) {
    this.remoteProvider = remoteProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public Audio2PlaylistRepositoryImpl get() {
    // Asks the remote provider first, then the store provider, and builds a new repository on
    // every call. The singleton scope recorded above is not applied here, so any caching comes
    // from whoever holds this factory.
    return newInstance(remoteProvider.get(), storeProvider.get());
  }

  public static Audio2PlaylistRepositoryImpl_Factory create(
      Provider<AudiobookStoreRemote> remoteProvider, Provider<Audio2FilesStore> storeProvider) {
    return new Audio2PlaylistRepositoryImpl_Factory(remoteProvider, storeProvider);
  }

  public static Audio2PlaylistRepositoryImpl newInstance(AudiobookStoreRemote remote,
      Audio2FilesStore store) {
    return new Audio2PlaylistRepositoryImpl(remote, store);
  }
}
