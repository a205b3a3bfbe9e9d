/*
 * Builds the room-package mixed-books repository from one remote mixed-books store and three local
 * stores: audiobook, book and comicbook. There is no local mixed-books store among the inputs. All
 * four stores are fetched from their providers and handed to the module's
 * provideMixedBooksRepository. The resulting type is what the mixed-books proxy factory in this
 * package takes as input.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.store.AudiobookStoreLocal;
import com.lanvivan.data.local.store.BookStoreLocal;
import com.lanvivan.data.local.store.ComicbookStoreLocal;
import com.lanvivan.data.remote.store.MixedBooksStoreRemote;
import com.lanvivan.domain.room.repository.MixedBooksRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton appears only as recorded scope metadata. This class creates a new repository through
 * the module on each get().
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MixedBooksModule_ProvideMixedBooksRepositoryRoomFactory implements Factory<MixedBooksRepository> {
  private final MixedBooksModule module;

  private final Provider<MixedBooksStoreRemote> remoteStoreProvider;

  private final Provider<AudiobookStoreLocal> audiobookStoreProvider;

  private final Provider<BookStoreLocal> bookStoreProvider;

  private final Provider<ComicbookStoreLocal> comicbookStoreProvider;

  /**
   * The four providers are stored but not called, so no store is created while the factory is
   * being built.
   */
  public MixedBooksModule_ProvideMixedBooksRepositoryRoomFactory(MixedBooksModule module,
      Provider<MixedBooksStoreRemote> remoteStoreProvider,
      Provider<AudiobookStoreLocal> audiobookStoreProvider,
      Provider<BookStoreLocal> bookStoreProvider,
      Provider<ComicbookStoreLocal> comicbookStoreProvider) {
    this.module = module;
    this.remoteStoreProvider = remoteStoreProvider;
    this.audiobookStoreProvider = audiobookStoreProvider;
    this.bookStoreProvider = bookStoreProvider;
    this.comicbookStoreProvider = comicbookStoreProvider;
  }

  @Override
  public MixedBooksRepository get() {
    // The stores are fetched in argument order: remote first, then audiobook, book and comicbook.
    // An exception from any provider stops the later ones from being called.
    return provideMixedBooksRepositoryRoom(module, remoteStoreProvider.get(), audiobookStoreProvider.get(), bookStoreProvider.get(), comicbookStoreProvider.get());
  }

  public static MixedBooksModule_ProvideMixedBooksRepositoryRoomFactory create(
      MixedBooksModule module, Provider<MixedBooksStoreRemote> remoteStoreProvider,
      Provider<AudiobookStoreLocal> audiobookStoreProvider,
      Provider<BookStoreLocal> bookStoreProvider,
      Provider<ComicbookStoreLocal> comicbookStoreProvider) {
    return new MixedBooksModule_ProvideMixedBooksRepositoryRoomFactory(module, remoteStoreProvider, audiobookStoreProvider, bookStoreProvider, comicbookStoreProvider);
  }

  /**
   * Static form for callers that already have the four stores. It forwards to
   * provideMixedBooksRepository, which lacks the Room suffix in its name.
   */
  public static MixedBooksRepository provideMixedBooksRepositoryRoom(MixedBooksModule instance,
      MixedBooksStoreRemote remoteStore, AudiobookStoreLocal audiobookStore,
      BookStoreLocal bookStore, ComicbookStoreLocal comicbookStore) {
    // A null repository from the module raises a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.provideMixedBooksRepository(remoteStore, audiobookStore, bookStore, comicbookStore));
  }
}
