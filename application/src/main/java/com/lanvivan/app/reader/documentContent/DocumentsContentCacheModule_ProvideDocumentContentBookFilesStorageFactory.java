/*
 * Wraps the module method that turns a BookRepository into a BooksContentFilesStorage. That result
 * has the type the DocumentContentDiskStorageForBooks factory in this package takes as its storage
 * input. get() takes one repository from the provider and passes it, with the module, to
 * provideDocumentContentBookFilesStorage, which rejects a null result. No instance is stored here,
 * so each get() calls the module again.
 */
package com.lanvivan.app.reader.documentContent;

import com.lanvivan.domain.repository.BookRepository;
import com.lanvivan.reader.book.model.document.content.BooksContentFilesStorage;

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
public final class DocumentsContentCacheModule_ProvideDocumentContentBookFilesStorageFactory implements Factory<BooksContentFilesStorage> {
  private final DocumentsContentCacheModule module;

  private final Provider<BookRepository> repositoryProvider;

  public DocumentsContentCacheModule_ProvideDocumentContentBookFilesStorageFactory(
      DocumentsContentCacheModule module, Provider<BookRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BooksContentFilesStorage get() {
    return provideDocumentContentBookFilesStorage(module, repositoryProvider.get());
  }

  public static DocumentsContentCacheModule_ProvideDocumentContentBookFilesStorageFactory create(
      DocumentsContentCacheModule module, Provider<BookRepository> repositoryProvider) {
    return new DocumentsContentCacheModule_ProvideDocumentContentBookFilesStorageFactory(module, repositoryProvider);
  }

  public static BooksContentFilesStorage provideDocumentContentBookFilesStorage(
      DocumentsContentCacheModule instance, BookRepository repository) {
    // A null from provideBooksContentFilesStorage ends in a NullPointerException here rather than
    // reaching any code that asked for the storage.
    return Preconditions.checkNotNullFromProvides(instance.provideBooksContentFilesStorage(repository));
  }
}
