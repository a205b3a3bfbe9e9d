/*
 * Supplies FetchBookshelvesUsecase by passing a BookshelfRepository, resolved from its provider,
 * to provideFetchBookshelvesUsecase on a LanvivanSyncModule instance held by the factory. get
 * resolves the repository and delegates to the static proxy method, which makes the module call
 * and applies the null check. The module is held directly, so the same module object serves every
 * get call.
 */
package com.lanvivan.datasync;

import com.lanvivan.domain.repository.BookshelfRepository;
import com.lanvivan.domain.usecase.bookshelf.FetchBookshelvesUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LanvivanSyncModule_ProvideFetchBookshelvesUsecase$application_releaseFactory implements Factory<FetchBookshelvesUsecase> {
  private final LanvivanSyncModule module;

  private final Provider<BookshelfRepository> bookshelfRepositoryProvider;

  public LanvivanSyncModule_ProvideFetchBookshelvesUsecase$application_releaseFactory(
      LanvivanSyncModule module, Provider<BookshelfRepository> bookshelfRepositoryProvider) {
    this.module = module;
    this.bookshelfRepositoryProvider = bookshelfRepositoryProvider;
  }

  @Override
  public FetchBookshelvesUsecase get() {
    return proxyProvideFetchBookshelvesUsecase(module, bookshelfRepositoryProvider.get());
  }

  public static LanvivanSyncModule_ProvideFetchBookshelvesUsecase$application_releaseFactory create(
      LanvivanSyncModule module, Provider<BookshelfRepository> bookshelfRepositoryProvider) {
    return new LanvivanSyncModule_ProvideFetchBookshelvesUsecase$application_releaseFactory(module, bookshelfRepositoryProvider);
  }

  public static FetchBookshelvesUsecase proxyProvideFetchBookshelvesUsecase(
      LanvivanSyncModule instance, BookshelfRepository bookshelfRepository) {
    // A null return from the module method raises NullPointerException here instead of handing
    // null on to dependents. Callers that already hold a repository can invoke this method without
    // a factory.
    return Preconditions.checkNotNullFromProvides(instance.provideFetchBookshelvesUsecase(bookshelfRepository));
  }
}
