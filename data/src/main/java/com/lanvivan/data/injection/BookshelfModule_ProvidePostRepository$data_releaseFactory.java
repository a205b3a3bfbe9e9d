/*
 * Supplies the domain-level PostRepository. It fetches the PostRepository from the
 * domain.room.repository package through a Provider and passes it to
 * BookshelfModule.providePostRepository. Both interfaces share the simple name PostRepository, so
 * the domain.room one is written fully qualified throughout, while the import names the domain
 * one.
 */
package com.lanvivan.data.injection;

import com.lanvivan.domain.repository.PostRepository;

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
public final class BookshelfModule_ProvidePostRepository$data_releaseFactory implements Factory<PostRepository> {
  private final BookshelfModule module;

  // The domain.room repository is requested on every get() and never stored here.
  private final Provider<com.lanvivan.domain.room.repository.PostRepository> roomRepositoryProvider;

  public BookshelfModule_ProvidePostRepository$data_releaseFactory(BookshelfModule module,
      Provider<com.lanvivan.domain.room.repository.PostRepository> roomRepositoryProvider) {
    this.module = module;
    this.roomRepositoryProvider = roomRepositoryProvider;
  }

  @Override
  public PostRepository get() {
    // No result is cached in this class, so each call runs providePostRepository again.
    return providePostRepository(module, roomRepositoryProvider.get());
  }

  public static BookshelfModule_ProvidePostRepository$data_releaseFactory create(
      BookshelfModule module,
      Provider<com.lanvivan.domain.room.repository.PostRepository> roomRepositoryProvider) {
    return new BookshelfModule_ProvidePostRepository$data_releaseFactory(module, roomRepositoryProvider);
  }

  public static PostRepository providePostRepository(BookshelfModule instance,
      com.lanvivan.domain.room.repository.PostRepository roomRepository) {
    // A null result becomes a NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(instance.providePostRepository(roomRepository));
  }
}
