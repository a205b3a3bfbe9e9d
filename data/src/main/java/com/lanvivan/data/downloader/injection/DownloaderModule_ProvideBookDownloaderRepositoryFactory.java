/*
 * Dagger factory for the Book DownloaderRepository. get() fetches a DownloaderTaskStoreLocal and a
 * BookStoreLocal from their providers and hands them to the module's
 * provideBookDownloaderRepository. The static create() builds the factory, and the static provide
 * method makes the call. The Singleton scope and Named qualifier are only recorded as metadata,
 * and this class keeps no instance between calls.
 */
package com.lanvivan.data.downloader.injection;

import com.lanvivan.data.downloader.DownloaderTaskStoreLocal;
import com.lanvivan.data.local.store.BookStoreLocal;
import com.lanvivan.domain.model.Book;
import com.lanvivan.domain.repository.DownloaderRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
public final class DownloaderModule_ProvideBookDownloaderRepositoryFactory implements Factory<DownloaderRepository<Book>> {
  private final DownloaderModule module;

  private final Provider<DownloaderTaskStoreLocal> taskStoreProvider;

  private final Provider<BookStoreLocal> bookStoreProvider;

  public DownloaderModule_ProvideBookDownloaderRepositoryFactory(DownloaderModule module,
      Provider<DownloaderTaskStoreLocal> taskStoreProvider,
      Provider<BookStoreLocal> bookStoreProvider) {
    this.module = module;
    this.taskStoreProvider = taskStoreProvider;
    this.bookStoreProvider = bookStoreProvider;
  }

  @Override
  public DownloaderRepository<Book> get() {
    // Java evaluates arguments left to right, so the task store provider is resolved before the
    // book store provider, and a failure in the first stops the second from being resolved.
    return provideBookDownloaderRepository(module, taskStoreProvider.get(), bookStoreProvider.get());
  }

  public static DownloaderModule_ProvideBookDownloaderRepositoryFactory create(
      DownloaderModule module, Provider<DownloaderTaskStoreLocal> taskStoreProvider,
      Provider<BookStoreLocal> bookStoreProvider) {
    return new DownloaderModule_ProvideBookDownloaderRepositoryFactory(module, taskStoreProvider, bookStoreProvider);
  }

  public static DownloaderRepository<Book> provideBookDownloaderRepository(
      DownloaderModule instance, DownloaderTaskStoreLocal taskStore, BookStoreLocal bookStore) {
    // A null result from the module method raises NullPointerException here instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideBookDownloaderRepository(taskStore, bookStore));
  }
}
