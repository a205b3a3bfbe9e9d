/*
 * Supplies the book IDownloadingStateObserver by passing a GetBooksUsecase to the book downloader
 * module's status-notifier provider method. The use case is resolved on each get() call.
 */
package com.lanvivan.downloader.book;

import com.lanvivan.domain.model.Book;
import com.lanvivan.domain.usecase.book.GetBooksUsecase;
import com.lanvivan.downloader.base.state.observers.IDownloadingStateObserver;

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
public final class BookDownloaderServiceModule_ProvideStatusNotifierObserverFactory implements Factory<IDownloadingStateObserver<Book>> {
  private BookDownloaderServiceModule module;

  private Provider<GetBooksUsecase> getBooksUsecaseProvider;

  public BookDownloaderServiceModule_ProvideStatusNotifierObserverFactory(
      BookDownloaderServiceModule module, Provider<GetBooksUsecase> getBooksUsecaseProvider) {
    this.module = module;
    this.getBooksUsecaseProvider = getBooksUsecaseProvider;
  }

  @Override
  public IDownloadingStateObserver<Book> get() {
    // Each call yields whatever the module returns for the freshly resolved use case, and no
    // instance is kept between calls.
    return provideStatusNotifierObserver(module, getBooksUsecaseProvider.get());
  }

  public static IDownloadingStateObserver<Book> provideStatusNotifierObserver(
      BookDownloaderServiceModule instance, GetBooksUsecase getBooksUsecase) {
    // A null observer from the module is rejected with a NullPointerException instead of being
    // returned to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideStatusNotifierObserver(getBooksUsecase));
  }
}
