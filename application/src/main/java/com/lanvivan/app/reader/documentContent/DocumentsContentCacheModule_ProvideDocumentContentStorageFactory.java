/*
 * Wraps the module method that combines a BooksContentFilesStorage and an Android Context into a
 * DocumentContentDiskStorageForBooks. get() asks the storage provider first and the context
 * provider second. It then passes both, with the module, to provideDocumentContentStorage, which
 * rejects a null result. The storage argument has the type made by the book-files-storage factory,
 * and the result has the type consumed by the DocumentContentCacher factory. No instance is kept,
 * so each get() calls the module again.
 */
package com.lanvivan.app.reader.documentContent;

import android.content.Context;

import com.lanvivan.reader.book.model.document.content.BooksContentFilesStorage;
import com.lanvivan.reader.book.model.document.content.DocumentContentDiskStorageForBooks;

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
public final class DocumentsContentCacheModule_ProvideDocumentContentStorageFactory implements Factory<DocumentContentDiskStorageForBooks> {
  private final DocumentsContentCacheModule module;

  private final Provider<BooksContentFilesStorage> storageProvider;

  private final Provider<Context> contextProvider;

  public DocumentsContentCacheModule_ProvideDocumentContentStorageFactory(
      DocumentsContentCacheModule module, Provider<BooksContentFilesStorage> storageProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DocumentContentDiskStorageForBooks get() {
    // Arguments run left to right, so if the storage provider throws, the context provider is
    // never asked.
    return provideDocumentContentStorage(module, storageProvider.get(), contextProvider.get());
  }

  public static DocumentsContentCacheModule_ProvideDocumentContentStorageFactory create(
      DocumentsContentCacheModule module, Provider<BooksContentFilesStorage> storageProvider,
      Provider<Context> contextProvider) {
    return new DocumentsContentCacheModule_ProvideDocumentContentStorageFactory(module, storageProvider, contextProvider);
  }

  public static DocumentContentDiskStorageForBooks provideDocumentContentStorage(
      DocumentsContentCacheModule instance, BooksContentFilesStorage storage, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentContentDiskStorageForBooks(storage, context));
  }
}
