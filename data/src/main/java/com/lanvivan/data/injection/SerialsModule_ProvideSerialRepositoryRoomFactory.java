/*
 * Produces the SerialRepository binding. get() takes a SerialStoreRemote and a BookStoreLocal from
 * their providers and passes them, with the module, to the static proxy. The proxy calls
 * SerialsModule.provideRoomSerialRepository and rejects a null result. The constructor and
 * create() only store references, so no dependency is resolved before get() runs.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.store.BookStoreLocal;
import com.lanvivan.data.remote.store.SerialStoreRemote;
import com.lanvivan.domain.room.repository.SerialRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton appears only as scope metadata; get() caches nothing, so each call asks the module for
 * a repository again unless a caching wrapper sits around this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SerialsModule_ProvideSerialRepositoryRoomFactory implements Factory<SerialRepository> {
  private final SerialsModule module;

  private final Provider<SerialStoreRemote> serialStoreRemoteProvider;

  private final Provider<BookStoreLocal> bookStoreLocalProvider;

  public SerialsModule_ProvideSerialRepositoryRoomFactory(
      SerialsModule module,
      Provider<SerialStoreRemote> serialStoreRemoteProvider,
      Provider<BookStoreLocal> bookStoreLocalProvider) {
    this.module = module;
    this.serialStoreRemoteProvider = serialStoreRemoteProvider;
    this.bookStoreLocalProvider = bookStoreLocalProvider;
  }

  @Override
  public SerialRepository get() {
    // Arguments evaluate left to right, so the remote store is fetched before the local store, and
    // both exist before the module method runs.
    return proxyProvideSerialRepositoryRoom(
        module, serialStoreRemoteProvider.get(), bookStoreLocalProvider.get());
  }

  public static SerialsModule_ProvideSerialRepositoryRoomFactory create(
      SerialsModule module,
      Provider<SerialStoreRemote> serialStoreRemoteProvider,
      Provider<BookStoreLocal> bookStoreLocalProvider) {
    return new SerialsModule_ProvideSerialRepositoryRoomFactory(
        module, serialStoreRemoteProvider, bookStoreLocalProvider);
  }

  /**
   * A null from the module method throws NullPointerException here instead of being returned.
   */
  public static SerialRepository proxyProvideSerialRepositoryRoom(
      SerialsModule instance, SerialStoreRemote serialStoreRemote, BookStoreLocal bookStoreLocal) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideRoomSerialRepository(serialStoreRemote, bookStoreLocal));
  }
}
