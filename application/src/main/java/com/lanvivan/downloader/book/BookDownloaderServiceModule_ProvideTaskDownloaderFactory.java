/*
 * Supplies the book ITaskDownloader by gathering five dependencies and handing them to the book
 * downloader module: a Context, an OkHttp client builder, the SubscriptionManager, a
 * BookFilesUsecase and an IStorageAvailabilityHelper. get() resolves them in that fixed order on
 * every call. It forwards them to the static helper, which returns the module's result after a
 * null check.
 */
package com.lanvivan.downloader.book;

import android.content.Context;

import com.lanvivan.domain.model.Book;
import com.lanvivan.domain.usecase.book.BookFilesUsecase;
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
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BookDownloaderServiceModule_ProvideTaskDownloaderFactory implements Factory<ITaskDownloader<Book>> {
  private BookDownloaderServiceModule module;

  private Provider<Context> contextProvider;

  // This provides an OkHttpClient.Builder rather than a finished client, so the module receives a
  // builder it can still configure.
  private Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  private Provider<SubscriptionManager> subscriptionManagerProvider;

  private Provider<BookFilesUsecase> bookFilesUsecaseProvider;

  // The same IStorageAvailabilityHelper type is also injected directly into BookDownloaderService
  // through its members injector.
  private Provider<IStorageAvailabilityHelper> storageAvailabilityHelperProvider;

  public BookDownloaderServiceModule_ProvideTaskDownloaderFactory(
      BookDownloaderServiceModule module, Provider<Context> contextProvider,
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider,
      Provider<SubscriptionManager> subscriptionManagerProvider,
      Provider<BookFilesUsecase> bookFilesUsecaseProvider,
      Provider<IStorageAvailabilityHelper> storageAvailabilityHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
    this.bookFilesUsecaseProvider = bookFilesUsecaseProvider;
    this.storageAvailabilityHelperProvider = storageAvailabilityHelperProvider;
  }

  @Override
  public ITaskDownloader<Book> get() {
    // All five providers are queried on every call, so no downloader is reused between calls from
    // here.
    return provideTaskDownloader(module, contextProvider.get(), okHttpClientBuilderProvider.get(), subscriptionManagerProvider.get(), bookFilesUsecaseProvider.get(), storageAvailabilityHelperProvider.get());
  }

  public static ITaskDownloader<Book> provideTaskDownloader(
      BookDownloaderServiceModule instance, Context context, OkHttpClient.Builder okHttpClientBuilder,
      SubscriptionManager subscriptionManager, BookFilesUsecase bookFilesUsecase,
      IStorageAvailabilityHelper storageAvailabilityHelper) {
    // Arguments reach the module in the same order as the constructor parameters, and a null
    // result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideTaskDownloader(context, okHttpClientBuilder, subscriptionManager, bookFilesUsecase, storageAvailabilityHelper));
  }
}
