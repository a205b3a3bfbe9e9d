/*
 * Wraps the module method that builds a DocumentContentCacher on top of a
 * DocumentContentDiskStorageForBooks. get() takes one disk storage from its provider and passes
 * it, with the module, to provideDocumentContentCacher, which rejects a null result. The
 * disk-storage type is the one produced by the storage factory in this package. The cacher type is
 * the second input of the DocumentsContentCacher factory. Because this class holds no instance,
 * every get() asks the provider and the module again.
 */
package com.lanvivan.app.reader.documentContent;

import com.lanvivan.reader.book.model.document.content.DocumentContentDiskStorageForBooks;
import com.lanvivan.reader.book.model.document.content.cache.DocumentContentCacher;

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
public final class DocumentsContentCacheModule_ProvideDocumentContentCacherFactory implements Factory<DocumentContentCacher> {
  private final DocumentsContentCacheModule module;

  private final Provider<DocumentContentDiskStorageForBooks> diskStorageForBooksProvider;

  public DocumentsContentCacheModule_ProvideDocumentContentCacherFactory(
      DocumentsContentCacheModule module,
      Provider<DocumentContentDiskStorageForBooks> diskStorageForBooksProvider) {
    this.module = module;
    this.diskStorageForBooksProvider = diskStorageForBooksProvider;
  }

  @Override
  public DocumentContentCacher get() {
    return provideDocumentContentCacher(module, diskStorageForBooksProvider.get());
  }

  public static DocumentsContentCacheModule_ProvideDocumentContentCacherFactory create(
      DocumentsContentCacheModule module,
      Provider<DocumentContentDiskStorageForBooks> diskStorageForBooksProvider) {
    return new DocumentsContentCacheModule_ProvideDocumentContentCacherFactory(module, diskStorageForBooksProvider);
  }

  public static DocumentContentCacher provideDocumentContentCacher(
      DocumentsContentCacheModule instance, DocumentContentDiskStorageForBooks diskStorageForBooks) {
    // Throws NullPointerException if the module returns null; otherwise the cacher is returned
    // exactly as the module built it.
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentContentCacher(diskStorageForBooks));
  }
}
