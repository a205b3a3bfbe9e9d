/*
 * Wraps the module method that joins a CacheableEpubSourcesProvider and a DocumentContentCacher
 * into a DocumentsContentCacher, the type that combines the other results in this package. get()
 * pulls one value from each provider, sources first, and passes them with the module to
 * provideDocumentsContentCacher, which rejects a null result. Both inputs match the results of
 * sibling factories: the sources provider built from the book usecases and subscription manager,
 * and the per-document cacher built on disk storage. This class holds no instance, so each get()
 * calls the module again.
 */
package com.lanvivan.app.reader.documentContent;

import com.lanvivan.reader.book.model.document.content.cache.CacheableEpubSourcesProvider;
import com.lanvivan.reader.book.model.document.content.cache.DocumentContentCacher;
import com.lanvivan.reader.book.model.document.content.cache.DocumentsContentCacher;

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
public final class DocumentsContentCacheModule_ProvideDocumentsContentCacherFactory implements Factory<DocumentsContentCacher> {
  private final DocumentsContentCacheModule module;

  private final Provider<CacheableEpubSourcesProvider> cacheableSourcesProviderProvider;

  private final Provider<DocumentContentCacher> documentContentCacherProvider;

  // Keeps both providers unresolved; neither is asked for a value until get() runs.
  public DocumentsContentCacheModule_ProvideDocumentsContentCacherFactory(
      DocumentsContentCacheModule module,
      Provider<CacheableEpubSourcesProvider> cacheableSourcesProviderProvider,
      Provider<DocumentContentCacher> documentContentCacherProvider) {
    this.module = module;
    this.cacheableSourcesProviderProvider = cacheableSourcesProviderProvider;
    this.documentContentCacherProvider = documentContentCacherProvider;
  }

  @Override
  public DocumentsContentCacher get() {
    return provideDocumentsContentCacher(module, cacheableSourcesProviderProvider.get(), documentContentCacherProvider.get());
  }

  public static DocumentsContentCacheModule_ProvideDocumentsContentCacherFactory create(
      DocumentsContentCacheModule module,
      Provider<CacheableEpubSourcesProvider> cacheableSourcesProviderProvider,
      Provider<DocumentContentCacher> documentContentCacherProvider) {
    return new DocumentsContentCacheModule_ProvideDocumentsContentCacherFactory(module, cacheableSourcesProviderProvider, documentContentCacherProvider);
  }

  public static DocumentsContentCacher provideDocumentsContentCacher(
      DocumentsContentCacheModule instance, CacheableEpubSourcesProvider cacheableSourcesProvider,
      DocumentContentCacher documentContentCacher) {
    // A null return from the module throws NullPointerException here instead of being handed to
    // the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentsContentCacher(cacheableSourcesProvider, documentContentCacher));
  }
}
