/*
 * Builds the room-package impression repository from five stores: the local and remote impression
 * stores plus the local audiobook, book and comicbook stores. Each store is fetched from its
 * provider and handed to the module's provideRoomImpressionRepository. The resulting type is the
 * same one that the proxy factory in this package takes as input before turning it into the
 * domain-level ImpressionRepository.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.store.AudiobookStoreLocal;
import com.lanvivan.data.local.store.BookStoreLocal;
import com.lanvivan.data.local.store.ComicbookStoreLocal;
import com.lanvivan.data.local.store.ImpressionStoreLocal;
import com.lanvivan.data.remote.store.ImpressionStoreRemote;
import com.lanvivan.domain.room.repository.ImpressionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope annotation only records Singleton as metadata. Nothing in this class caches the
 * repository between get() calls.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ImpressionModule_ProvideImpressionRepositoryRoom$data_releaseFactory implements Factory<ImpressionRepository> {
  private final ImpressionModule module;

  private final Provider<ImpressionStoreLocal> localStoreProvider;

  private final Provider<ImpressionStoreRemote> remoteStoreProvider;

  private final Provider<AudiobookStoreLocal> audiobookStoreProvider;

  private final Provider<BookStoreLocal> bookStoreProvider;

  private final Provider<ComicbookStoreLocal> comicbookStoreProvider;

  /**
   * The providers are only stored here and not called, so none of the five stores is created until
   * get() runs.
   */
  public ImpressionModule_ProvideImpressionRepositoryRoom$data_releaseFactory(
      ImpressionModule module, Provider<ImpressionStoreLocal> localStoreProvider,
      Provider<ImpressionStoreRemote> remoteStoreProvider,
      Provider<AudiobookStoreLocal> audiobookStoreProvider,
      Provider<BookStoreLocal> bookStoreProvider,
      Provider<ComicbookStoreLocal> comicbookStoreProvider) {
    this.module = module;
    this.localStoreProvider = localStoreProvider;
    this.remoteStoreProvider = remoteStoreProvider;
    this.audiobookStoreProvider = audiobookStoreProvider;
    this.bookStoreProvider = bookStoreProvider;
    this.comicbookStoreProvider = comicbookStoreProvider;
  }

  @Override
  public ImpressionRepository get() {
    // The providers are called left to right in argument order: local, remote, audiobook, book,
    // comicbook. If one of them throws, the ones after it are never asked for a value and no
    // repository is built.
    return provideImpressionRepositoryRoom(module, localStoreProvider.get(), remoteStoreProvider.get(), audiobookStoreProvider.get(), bookStoreProvider.get(), comicbookStoreProvider.get());
  }

  public static ImpressionModule_ProvideImpressionRepositoryRoom$data_releaseFactory create(
      ImpressionModule module, Provider<ImpressionStoreLocal> localStoreProvider,
      Provider<ImpressionStoreRemote> remoteStoreProvider,
      Provider<AudiobookStoreLocal> audiobookStoreProvider,
      Provider<BookStoreLocal> bookStoreProvider,
      Provider<ComicbookStoreLocal> comicbookStoreProvider) {
    return new ImpressionModule_ProvideImpressionRepositoryRoom$data_releaseFactory(module, localStoreProvider, remoteStoreProvider, audiobookStoreProvider, bookStoreProvider, comicbookStoreProvider);
  }

  /**
   * Lets a caller that already holds all five stores invoke the module method without a factory
   * instance. It delegates to provideRoomImpressionRepository, whose word order differs from this
   * method's name.
   */
  public static ImpressionRepository provideImpressionRepositoryRoom(ImpressionModule instance,
      ImpressionStoreLocal localStore, ImpressionStoreRemote remoteStore,
      AudiobookStoreLocal audiobookStore, BookStoreLocal bookStore,
      ComicbookStoreLocal comicbookStore) {
    // A null result from the module method raises a NullPointerException here rather than passing
    // a null repository to its consumers.
    return Preconditions.checkNotNullFromProvides(instance.provideRoomImpressionRepository(localStore, remoteStore, audiobookStore, bookStore, comicbookStore));
  }
}
