/*
 * Builds SearchViewModel instances that need both shared use cases and per-screen values. The four
 * use-case providers are fixed at construction, while the book, series and SearchManager arrive
 * only when createViewModel is called. createViewModel resolves each provider and passes
 * everything to newInstance, which calls the constructor. SearchViewModel_Factory_Impl wraps this
 * class to serve the SearchViewModel.Factory interface.
 */
package com.lanvivan.app.reader.search;

import com.lanvivan.domain.model.Book;
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;
import com.lanvivan.domain.usecase.mixedbooks.IsFullyDownloadedUsecase;
import com.lanvivan.domain.usecase.serial.AddEpisodeWithSerialUsecase;
import com.lanvivan.reader.book.feature.search.SearchManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SearchViewModel_Factory {
  private final Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider;

  private final Provider<AddEpisodeWithSerialUsecase> addEpisodeWithSerialUsecaseProvider;

  private final Provider<IsFullyDownloadedUsecase> isFullyDownloadedUsecaseProvider;

  private final Provider<DownloadUsecase> downloadUsecaseProvider;

  /**
   * Stores the providers without calling them, so no use case is obtained until a view model is
   * requested.
   */
  public SearchViewModel_Factory(Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider,
      Provider<AddEpisodeWithSerialUsecase> addEpisodeWithSerialUsecaseProvider,
      Provider<IsFullyDownloadedUsecase> isFullyDownloadedUsecaseProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider) {
    this.addToLibraryUsecaseProvider = addToLibraryUsecaseProvider;
    this.addEpisodeWithSerialUsecaseProvider = addEpisodeWithSerialUsecaseProvider;
    this.isFullyDownloadedUsecaseProvider = isFullyDownloadedUsecaseProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
  }

  /**
   * Same as calling the constructor, and returns a new factory object on every call.
   */
  public static SearchViewModel_Factory create(
      Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider,
      Provider<AddEpisodeWithSerialUsecase> addEpisodeWithSerialUsecaseProvider,
      Provider<IsFullyDownloadedUsecase> isFullyDownloadedUsecaseProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider) {
    return new SearchViewModel_Factory(addToLibraryUsecaseProvider, addEpisodeWithSerialUsecaseProvider, isFullyDownloadedUsecaseProvider, downloadUsecaseProvider);
  }

  /**
   * Argument order here must match the SearchViewModel constructor: the four use cases first, then
   * book, series and searchManager.
   */
  public static SearchViewModel newInstance(AddToLibraryUsecase addToLibraryUsecase,
      AddEpisodeWithSerialUsecase addEpisodeWithSerialUsecase,
      IsFullyDownloadedUsecase isFullyDownloadedUsecase, DownloadUsecase downloadUsecase,
      Book book, Book series, SearchManager searchManager) {
    return new SearchViewModel(addToLibraryUsecase, addEpisodeWithSerialUsecase, isFullyDownloadedUsecase, downloadUsecase, book, series, searchManager);
  }

  public SearchViewModel createViewModel(Book book, Book series, SearchManager searchManager) {
    // Every provider is asked anew on each call, so whether two view models share a use case
    // object depends on how those providers behave.
    return newInstance(addToLibraryUsecaseProvider.get(), addEpisodeWithSerialUsecaseProvider.get(), isFullyDownloadedUsecaseProvider.get(), downloadUsecaseProvider.get(), book, series, searchManager);
  }
}
