/*
 * Builds AddToLibraryUsecase from three repository providers, for books, audiobooks and comic
 * books, without resolving any of them at build time. get() wraps each Provider in
 * DoubleCheck.lazy. A repository is then created only when the use case first calls get() on its
 * Lazy, and that Lazy returns the same object on every later call.
 */
package com.lanvivan.injection;

import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DataModule_ProvideAddToLibraryUsecaseFactory implements Factory<AddToLibraryUsecase> {
  private final DataModule module;

  private final Provider bookRepositoryProvider;

  private final Provider audiobookRepositoryProvider;

  private final Provider comicbookRepositoryProvider;

  public DataModule_ProvideAddToLibraryUsecaseFactory(DataModule module,
      Provider bookRepositoryProvider,
      Provider audiobookRepositoryProvider,
      Provider comicbookRepositoryProvider) {
    this.module = module;
    this.bookRepositoryProvider = bookRepositoryProvider;
    this.audiobookRepositoryProvider = audiobookRepositoryProvider;
    this.comicbookRepositoryProvider = comicbookRepositoryProvider;
  }

  /**
   * Each call makes fresh Lazy wrappers, so two use cases from two get() calls do not share a
   * cached repository unless the providers themselves are scoped.
   */
  @Override
  public AddToLibraryUsecase get() {
    return provideAddToLibraryUsecase(module, DoubleCheck.lazy(bookRepositoryProvider), DoubleCheck.lazy(audiobookRepositoryProvider), DoubleCheck.lazy(comicbookRepositoryProvider));
  }

  public static DataModule_ProvideAddToLibraryUsecaseFactory create(DataModule module,
      Provider bookRepositoryProvider,
      Provider audiobookRepositoryProvider,
      Provider comicbookRepositoryProvider) {
    return new DataModule_ProvideAddToLibraryUsecaseFactory(module, bookRepositoryProvider, audiobookRepositoryProvider, comicbookRepositoryProvider);
  }

  /**
   * Callers pass Lazy values directly, which keeps repository creation deferred. A null use case
   * from the module raises NullPointerException.
   */
  public static AddToLibraryUsecase provideAddToLibraryUsecase(DataModule instance,
      Lazy bookRepository, Lazy audiobookRepository,
      Lazy comicbookRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideAddToLibraryUsecase(bookRepository, audiobookRepository, comicbookRepository));
  }
}
