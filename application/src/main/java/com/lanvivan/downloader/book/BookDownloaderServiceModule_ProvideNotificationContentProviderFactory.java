/*
 * Supplies the book INotificationContentProvider by asking the book downloader module to build it
 * from a Context, a GetBooksUsecase and an IsFullyDownloadedUsecase. The three providers are
 * resolved only when get() runs, once per call. The module's result is checked for null before it
 * is returned.
 */
package com.lanvivan.downloader.book;

import android.content.Context;

import com.lanvivan.domain.model.Book;
import com.lanvivan.domain.usecase.book.GetBooksUsecase;
import com.lanvivan.domain.usecase.mixedbooks.IsFullyDownloadedUsecase;
import com.lanvivan.downloader.base.notification.INotificationContentProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BookDownloaderServiceModule_ProvideNotificationContentProviderFactory implements Factory<INotificationContentProvider<Book>> {
  private BookDownloaderServiceModule module;

  private Provider<Context> contextProvider;

  private Provider<GetBooksUsecase> getBooksUsecaseProvider;

  private Provider<IsFullyDownloadedUsecase> isFullyDownloadedUsecaseProvider;

  public BookDownloaderServiceModule_ProvideNotificationContentProviderFactory(
      BookDownloaderServiceModule module, Provider<Context> contextProvider,
      Provider<GetBooksUsecase> getBooksUsecaseProvider,
      Provider<IsFullyDownloadedUsecase> isFullyDownloadedUsecaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.getBooksUsecaseProvider = getBooksUsecaseProvider;
    this.isFullyDownloadedUsecaseProvider = isFullyDownloadedUsecaseProvider;
  }

  @Override
  public INotificationContentProvider<Book> get() {
    // Each call re-reads all three providers and invokes the module again, since nothing is cached
    // here.
    return provideNotificationContentProvider(module, contextProvider.get(), getBooksUsecaseProvider.get(), isFullyDownloadedUsecaseProvider.get());
  }

  public static INotificationContentProvider<Book> provideNotificationContentProvider(
      BookDownloaderServiceModule instance, Context context, GetBooksUsecase getBooksUsecase,
      IsFullyDownloadedUsecase isFullyDownloadedUsecase) {
    // Being static, this lets callers invoke the module without a factory instance. A null from
    // the module is turned into a NullPointerException by checkNotNullFromProvides rather than
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationContentProvider(context, getBooksUsecase, isFullyDownloadedUsecase));
  }
}
