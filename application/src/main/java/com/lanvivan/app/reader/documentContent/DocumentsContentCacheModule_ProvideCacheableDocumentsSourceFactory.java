/*
 * Wraps the module method that builds a CacheableEpubSourcesProvider from four inputs: a
 * GetMixedBooksUsecase, a BookFilesUsecase, an IsFullyDownloadedUsecase and a SubscriptionManager.
 * get() pulls one value from each provider and passes them, with the module instance, to the
 * static provideCacheableDocumentsSource, which calls the module and rejects a null result. The
 * singleton scope appears only as annotation metadata: this class keeps no instance, so every
 * get() runs the module method again. The result has the type taken as the first input by the
 * DocumentsContentCacher factory in this package.
 */
package com.lanvivan.app.reader.documentContent;

import com.lanvivan.domain.usecase.book.BookFilesUsecase;
import com.lanvivan.domain.usecase.mixedbooks.GetMixedBooksUsecase;
import com.lanvivan.domain.usecase.mixedbooks.IsFullyDownloadedUsecase;
import com.lanvivan.domain.utils.subscription.SubscriptionManager;
import com.lanvivan.reader.book.model.document.content.cache.CacheableEpubSourcesProvider;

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
public final class DocumentsContentCacheModule_ProvideCacheableDocumentsSourceFactory implements Factory<CacheableEpubSourcesProvider> {
  // Receiver of provideCacheableEpubSourcesProvider; this class only forwards to it and holds it
  // for its whole lifetime.
  private final DocumentsContentCacheModule module;

  private final Provider<GetMixedBooksUsecase> getMixedBooksUsecaseProvider;

  private final Provider<BookFilesUsecase> bookFilesUsecaseProvider;

  private final Provider<IsFullyDownloadedUsecase> isFullyDownloadedUsecaseProvider;

  private final Provider<SubscriptionManager> subscriptionManagerProvider;

  // Only stores the module and providers and calls none of them, so no dependency is created until
  // get() runs.
  public DocumentsContentCacheModule_ProvideCacheableDocumentsSourceFactory(
      DocumentsContentCacheModule module,
      Provider<GetMixedBooksUsecase> getMixedBooksUsecaseProvider,
      Provider<BookFilesUsecase> bookFilesUsecaseProvider,
      Provider<IsFullyDownloadedUsecase> isFullyDownloadedUsecaseProvider,
      Provider<SubscriptionManager> subscriptionManagerProvider) {
    this.module = module;
    this.getMixedBooksUsecaseProvider = getMixedBooksUsecaseProvider;
    this.bookFilesUsecaseProvider = bookFilesUsecaseProvider;
    this.isFullyDownloadedUsecaseProvider = isFullyDownloadedUsecaseProvider;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
  }

  @Override
  public CacheableEpubSourcesProvider get() {
    return provideCacheableDocumentsSource(module, getMixedBooksUsecaseProvider.get(), bookFilesUsecaseProvider.get(), isFullyDownloadedUsecaseProvider.get(), subscriptionManagerProvider.get());
  }

  // Static form of the constructor; it adds no checks of its own.
  public static DocumentsContentCacheModule_ProvideCacheableDocumentsSourceFactory create(
      DocumentsContentCacheModule module,
      Provider<GetMixedBooksUsecase> getMixedBooksUsecaseProvider,
      Provider<BookFilesUsecase> bookFilesUsecaseProvider,
      Provider<IsFullyDownloadedUsecase> isFullyDownloadedUsecaseProvider,
      Provider<SubscriptionManager> subscriptionManagerProvider) {
    return new DocumentsContentCacheModule_ProvideCacheableDocumentsSourceFactory(module, getMixedBooksUsecaseProvider, bookFilesUsecaseProvider, isFullyDownloadedUsecaseProvider, subscriptionManagerProvider);
  }

  public static CacheableEpubSourcesProvider provideCacheableDocumentsSource(
      DocumentsContentCacheModule instance, GetMixedBooksUsecase getMixedBooksUsecase,
      BookFilesUsecase bookFilesUsecase, IsFullyDownloadedUsecase isFullyDownloadedUsecase,
      SubscriptionManager subscriptionManager) {
    // checkNotNullFromProvides returns the value unchanged when it is non-null and throws
    // NullPointerException when the module returns null, so callers never receive null from here.
    return Preconditions.checkNotNullFromProvides(instance.provideCacheableEpubSourcesProvider(getMixedBooksUsecase, bookFilesUsecase, isFullyDownloadedUsecase, subscriptionManager));
  }
}
