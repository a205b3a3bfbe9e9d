/*
 * Builds the Comicbook ITaskDownloader from six inputs: an Android Context, an
 * OkHttpClient.Builder, a SubscriptionManager, the files and meta use cases, and an
 * IStorageAvailabilityHelper. The constructor stores one Provider per input plus the module. get()
 * calls each Provider in that order and passes the results, with the module, to the static
 * provideTaskDownloader. That method calls the module method and refuses a null result. Each get()
 * re-runs every Provider and the module method; nothing is cached here.
 */
package com.lanvivan.downloader.comics;

import android.content.Context;

import com.lanvivan.domain.model.Comicbook;
import com.lanvivan.domain.usecase.comicbook.ComicbookFilesUsecase;
import com.lanvivan.domain.usecase.comicbook.ComicbookMetaUsecase;
import com.lanvivan.domain.utils.subscription.SubscriptionManager;
import com.lanvivan.downloader.base.core.ITaskDownloader;
import com.lanvivan.downloader.base.utils.IStorageAvailabilityHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ComicbookDownloaderServiceModule_ProvideTaskDownloaderFactory implements Factory<ITaskDownloader<Comicbook>> {
  private ComicbookDownloaderServiceModule module;

  private Provider<Context> contextProvider;

  /**
   * Yields a Builder, not a client, so any client is assembled inside the module method from
   * whatever this Provider returns.
   */
  private Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  private Provider<SubscriptionManager> subscriptionManagerProvider;

  private Provider<ComicbookFilesUsecase> filesUsecaseProvider;

  private Provider<ComicbookMetaUsecase> metaUsecaseProvider;

  private Provider<IStorageAvailabilityHelper> storageAvailabilityHelperProvider;

  public ComicbookDownloaderServiceModule_ProvideTaskDownloaderFactory(
      ComicbookDownloaderServiceModule module, Provider<Context> contextProvider,
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider,
      Provider<SubscriptionManager> subscriptionManagerProvider,
      Provider<ComicbookFilesUsecase> filesUsecaseProvider,
      Provider<ComicbookMetaUsecase> metaUsecaseProvider,
      Provider<IStorageAvailabilityHelper> storageAvailabilityHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
    this.filesUsecaseProvider = filesUsecaseProvider;
    this.metaUsecaseProvider = metaUsecaseProvider;
    this.storageAvailabilityHelperProvider = storageAvailabilityHelperProvider;
  }

  public static ITaskDownloader<Comicbook> provideTaskDownloader(
      ComicbookDownloaderServiceModule instance,
      Context context,
      OkHttpClient.Builder okHttpClientBuilder,
      SubscriptionManager subscriptionManager,
      ComicbookFilesUsecase filesUsecase,
      ComicbookMetaUsecase metaUsecase,
      IStorageAvailabilityHelper storageAvailabilityHelper) {
    // A null ITaskDownloader from the module becomes a NullPointerException at provision time
    // instead of being handed out.
    return Preconditions.checkNotNullFromProvides(instance.provideTaskDownloader(context, okHttpClientBuilder, subscriptionManager, filesUsecase, metaUsecase, storageAvailabilityHelper));
  }

  @Override
  public ITaskDownloader<Comicbook> get() {
    // Providers are invoked left to right, context first and storage helper last, which fixes the
    // order of any side effects they have.
    return provideTaskDownloader(module, contextProvider.get(), okHttpClientBuilderProvider.get(), subscriptionManagerProvider.get(), filesUsecaseProvider.get(), metaUsecaseProvider.get(), storageAvailabilityHelperProvider.get());
  }
}
