/*
 * Builds the domain-level BookRepository for Dagger. It gets the BookRepository from the
 * domain.room.repository package through a Provider and hands it to
 * BookModule.provideBookRepositoryProxy. The two repository types share a simple name, so the
 * domain.room one is always written fully qualified here.
 */
package com.lanvivan.data.injection;

import com.lanvivan.domain.repository.BookRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BookModule_ProvideBookRepositoryRoomProxy$data_releaseFactory implements Factory<BookRepository> {
  private final BookModule module;

  // The Provider is asked for the repository on every get(); this class keeps no repository of its
  // own.
  private final Provider<com.lanvivan.domain.room.repository.BookRepository> roomRepositoryProvider;

  public BookModule_ProvideBookRepositoryRoomProxy$data_releaseFactory(BookModule module,
      Provider<com.lanvivan.domain.room.repository.BookRepository> roomRepositoryProvider) {
    this.module = module;
    this.roomRepositoryProvider = roomRepositoryProvider;
  }

  @Override
  public BookRepository get() {
    // Each call returns what provideBookRepositoryProxy gives this time. Singleton scope is
    // recorded in the metadata, but this class caches nothing.
    return provideBookRepository(module, roomRepositoryProvider.get());
  }

  public static BookModule_ProvideBookRepositoryRoomProxy$data_releaseFactory create(
      BookModule module,
      Provider<com.lanvivan.domain.room.repository.BookRepository> roomRepositoryProvider) {
    return new BookModule_ProvideBookRepositoryRoomProxy$data_releaseFactory(module, roomRepositoryProvider);
  }

  public static BookRepository provideBookRepository(BookModule instance,
      com.lanvivan.domain.room.repository.BookRepository roomRepository) {
    // A null from the module method becomes a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideBookRepositoryProxy(roomRepository));
  }
}
