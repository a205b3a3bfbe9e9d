/*
 * Bridges two BookshelfRepository types. It takes the one from
 * com.lanvivan.domain.room.repository, which the Room factory in this package yields, passes it
 * through BookshelfModule.provideBookshelfRepository, and returns the
 * com.lanvivan.domain.repository type. The result is null-checked before get() returns it.
 */
package com.lanvivan.data.injection;

import com.lanvivan.domain.repository.BookshelfRepository;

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
public final class BookshelfModule_ProvideRepositoryRoomProxy$data_releaseFactory implements Factory<BookshelfRepository> {
  private final BookshelfModule module;

  // Fully qualified because the imported BookshelfRepository is the other, same-named type that
  // this factory produces.
  private final Provider<com.lanvivan.domain.room.repository.BookshelfRepository> repositoryProvider;

  public BookshelfModule_ProvideRepositoryRoomProxy$data_releaseFactory(BookshelfModule module,
      Provider<com.lanvivan.domain.room.repository.BookshelfRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BookshelfRepository get() {
    return provideRepositoryRoomProxy(module, repositoryProvider.get());
  }

  public static BookshelfModule_ProvideRepositoryRoomProxy$data_releaseFactory create(BookshelfModule module,
      Provider<com.lanvivan.domain.room.repository.BookshelfRepository> repositoryProvider) {
    return new BookshelfModule_ProvideRepositoryRoomProxy$data_releaseFactory(module, repositoryProvider);
  }

  public static BookshelfRepository provideRepositoryRoomProxy(BookshelfModule instance,
      com.lanvivan.domain.room.repository.BookshelfRepository repository) {
    // Throws NullPointerException if the module method returns null, so callers never receive a
    // null repository.
    return Preconditions.checkNotNullFromProvides(instance.provideBookshelfRepository(repository));
  }
}
