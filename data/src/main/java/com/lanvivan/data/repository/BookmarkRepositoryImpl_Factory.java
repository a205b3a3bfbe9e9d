/*
 * Builds BookmarkRepositoryImpl from a BookmarkStoreLocal and a LocalStoreTransactionRunner. Both
 * are resolved through providers each time get is called and passed on to newInstance, and no
 * scope is recorded on this class.
 */
package com.lanvivan.data.repository;

import com.lanvivan.data.local.LocalStoreTransactionRunner;
import com.lanvivan.data.local.store.BookmarkStoreLocal;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BookmarkRepositoryImpl_Factory implements Factory<BookmarkRepositoryImpl> {
  private Provider<BookmarkStoreLocal> localProvider;

  private Provider<LocalStoreTransactionRunner> runnerProvider;

  public BookmarkRepositoryImpl_Factory(Provider<BookmarkStoreLocal> localProvider,
      Provider<LocalStoreTransactionRunner> runnerProvider) {
    this.localProvider = localProvider;
    this.runnerProvider = runnerProvider;
  }

  @Override
  public BookmarkRepositoryImpl get() {
    // Each call yields a distinct repository instance. The local store is requested before the
    // transaction runner, so a failure in the store provider means the runner is never asked.
    return newInstance(localProvider.get(), runnerProvider.get());
  }

  public static BookmarkRepositoryImpl newInstance(BookmarkStoreLocal local,
      LocalStoreTransactionRunner runner) {
    return new BookmarkRepositoryImpl(local, runner);
  }
}
