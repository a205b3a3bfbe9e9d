/*
 * Builds a BookReaderActivityPresenter from thirty-two injected dependencies. The constructor only
 * stores one Provider per dependency. Each get() call then asks every Provider for its value,
 * casts it to the expected use-case or manager type, and hands the results to newInstance, which
 * calls the presenter constructor. Nothing is cached here, so every get() yields a new presenter;
 * whether the dependencies themselves are shared depends on how their Providers are bound. The
 * static newInstance builds the same presenter from dependencies that are already resolved, with
 * no Providers involved.
 */
package com.lanvivan.app.presenters.reader;

import com.lanvivan.domain.usecase.book.AddBookUsecase;
import com.lanvivan.domain.usecase.book.BookFilesUsecase;
import com.lanvivan.domain.usecase.book.BookMetadataUsecase;
import com.lanvivan.domain.usecase.book.ChangeBookStateUsecase;
import com.lanvivan.domain.usecase.book.GetBooksUsecase;
import com.lanvivan.domain.usecase.book.GetDocumentContentUsecase;
import com.lanvivan.domain.usecase.book.PageNumerationFilesUsecase;
import com.lanvivan.domain.usecase.book.RemoveBookUsecase;
import com.lanvivan.domain.usecase.book.SaveBookProgressUsecase;
import com.lanvivan.domain.usecase.book.SaveReadingUsecase;
import com.lanvivan.domain.usecase.book.SaveWatchStatusForBookUsecase;
import com.lanvivan.domain.usecase.bookmark.GetBookmarkUsecase;
import com.lanvivan.domain.usecase.bookmark.RemoveBookmarkUsecase;
import com.lanvivan.domain.usecase.bookmark.SaveBookmarkUsecase;
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase;
import com.lanvivan.domain.usecase.impression.GetImpressionsUsecase;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;
import com.lanvivan.domain.usecase.mixedbooks.IsFullyDownloadedUsecase;
import com.lanvivan.domain.usecase.quote.GetQuotesUsecase;
import com.lanvivan.domain.usecase.quote.ObserveQuoteChangesUsecase;
import com.lanvivan.domain.usecase.quote.RemoveQuoteUsecase;
import com.lanvivan.domain.usecase.quote.SaveQuoteUsecase;
import com.lanvivan.domain.usecase.quote.SyncQuoteUsecase;
import com.lanvivan.domain.usecase.serial.AddEpisodeWithSerialUsecase;
import com.lanvivan.domain.usecase.serial.ChangeEpisodeStateUsecase;
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase;
import com.lanvivan.domain.usecase.serial.SaveEpisodeProgressUsecase;
import com.lanvivan.domain.usecase.series.FollowSeriesUsecase;
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase;
import com.lanvivan.domain.utils.subscription.SubscriptionManager;
import com.lanvivan.reader.book.feature.nightmode.NightModeManager;
import com.lanvivan.reader.book.model.document.content.DocumentContentDiskStorageForBooks;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope and qualifier annotations carry no value, so the factory declares no scope and no
 * qualified dependency, which matches get() constructing a new presenter on every call.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BookReaderActivityPresenter_Factory implements Factory<BookReaderActivityPresenter> {
  /**
   * Providers are held as raw types, so their element type is not checked at compile time. The
   * cast in get() is where a Provider bound to the wrong type would fail, with a
   * ClassCastException.
   */
  private Provider books;

  private Provider serialEpisodes;

  private Provider saveWatchStatusForBook;

  private Provider privacySettings;

  private Provider featureToggle;

  private Provider bookMetadata;

  private Provider bookFiles;

  private Provider pageNumerationFiles;

  private Provider documentContent;

  private Provider quotes;

  private Provider saveQuote;

  private Provider removeQuote;

  private Provider observeQuoteChanges;

  private Provider bookmark;

  private Provider saveBookmark;

  private Provider removeBookmark;

  private Provider impressions;

  private Provider addBook;

  private Provider addEpisodeWithSerial;

  private Provider removeBook;

  private Provider changeBookState;

  private Provider changeEpisodeState;

  private Provider saveBookProgress;

  private Provider saveEpisodeProgress;

  private Provider syncQuote;

  private Provider saveReading;

  private Provider download;

  private Provider isFullyDownloaded;

  private Provider subscriptionManager;

  private Provider followSeries;

  private Provider nightModeManager;

  private Provider documentContentDiskStorage;

  /**
   * Parameters here put books through featureToggle first, whereas newInstance and the presenter
   * constructor take those five last. The constructor calls none of the Providers, so no
   * dependency is resolved until get(). A null Provider is accepted here and fails only in get(),
   * with a NullPointerException.
   */
  public BookReaderActivityPresenter_Factory(Provider books, Provider serialEpisodes,
      Provider saveWatchStatusForBook, Provider privacySettings, Provider featureToggle,
      Provider bookMetadata, Provider bookFiles, Provider pageNumerationFiles,
      Provider documentContent, Provider quotes, Provider saveQuote, Provider removeQuote,
      Provider observeQuoteChanges, Provider bookmark, Provider saveBookmark,
      Provider removeBookmark, Provider impressions, Provider addBook,
      Provider addEpisodeWithSerial, Provider removeBook, Provider changeBookState,
      Provider changeEpisodeState, Provider saveBookProgress, Provider saveEpisodeProgress,
      Provider syncQuote, Provider saveReading, Provider download, Provider isFullyDownloaded,
      Provider subscriptionManager, Provider followSeries, Provider nightModeManager,
      Provider documentContentDiskStorage) {
    // Each field keeps the Provider passed under the same name. Because the types are raw, storing
    // one under the wrong field would not be caught here and would surface only as a cast failure
    // in get().
    this.books = books;
    this.serialEpisodes = serialEpisodes;
    this.saveWatchStatusForBook = saveWatchStatusForBook;
    this.privacySettings = privacySettings;
    this.featureToggle = featureToggle;
    this.bookMetadata = bookMetadata;
    this.bookFiles = bookFiles;
    this.pageNumerationFiles = pageNumerationFiles;
    this.documentContent = documentContent;
    this.quotes = quotes;
    this.saveQuote = saveQuote;
    this.removeQuote = removeQuote;
    this.observeQuoteChanges = observeQuoteChanges;
    this.bookmark = bookmark;
    this.saveBookmark = saveBookmark;
    this.removeBookmark = removeBookmark;
    this.impressions = impressions;
    this.addBook = addBook;
    this.addEpisodeWithSerial = addEpisodeWithSerial;
    this.removeBook = removeBook;
    this.changeBookState = changeBookState;
    this.changeEpisodeState = changeEpisodeState;
    this.saveBookProgress = saveBookProgress;
    this.saveEpisodeProgress = saveEpisodeProgress;
    this.syncQuote = syncQuote;
    this.saveReading = saveReading;
    this.download = download;
    this.isFullyDownloaded = isFullyDownloaded;
    this.subscriptionManager = subscriptionManager;
    this.followSeries = followSeries;
    this.nightModeManager = nightModeManager;
    this.documentContentDiskStorage = documentContentDiskStorage;
  }

  /**
   * Each call resolves every dependency again and returns a separate presenter; callers that need
   * one shared presenter must keep the result themselves.
   */
  @Override
  public BookReaderActivityPresenter get() {
    // Calls every Provider's get() exactly once, left to right in newInstance parameter order, so
    // resolution starts with bookMetadata and ends with featureToggle. If a Provider throws, the
    // ones after it are not called and no presenter is built. For example, books is stored first
    // by the constructor but is passed as the 28th argument, right after
    // documentContentDiskStorage.
    return newInstance((BookMetadataUsecase) bookMetadata.get(), (BookFilesUsecase) bookFiles.get(), (PageNumerationFilesUsecase) pageNumerationFiles.get(), (GetDocumentContentUsecase) documentContent.get(), (GetQuotesUsecase) quotes.get(), (SaveQuoteUsecase) saveQuote.get(), (RemoveQuoteUsecase) removeQuote.get(), (ObserveQuoteChangesUsecase) observeQuoteChanges.get(), (GetBookmarkUsecase) bookmark.get(), (SaveBookmarkUsecase) saveBookmark.get(), (RemoveBookmarkUsecase) removeBookmark.get(), (GetImpressionsUsecase) impressions.get(), (AddBookUsecase) addBook.get(), (AddEpisodeWithSerialUsecase) addEpisodeWithSerial.get(), (RemoveBookUsecase) removeBook.get(), (ChangeBookStateUsecase) changeBookState.get(), (ChangeEpisodeStateUsecase) changeEpisodeState.get(), (SaveBookProgressUsecase) saveBookProgress.get(), (SaveEpisodeProgressUsecase) saveEpisodeProgress.get(), (SyncQuoteUsecase) syncQuote.get(), (SaveReadingUsecase) saveReading.get(), (DownloadUsecase) download.get(), (IsFullyDownloadedUsecase) isFullyDownloaded.get(), (SubscriptionManager) subscriptionManager.get(), (FollowSeriesUsecase) followSeries.get(), (NightModeManager) nightModeManager.get(), (DocumentContentDiskStorageForBooks) documentContentDiskStorage.get(), (GetBooksUsecase) books.get(), (GetSerialEpisodesUsecase) serialEpisodes.get(), (SaveWatchStatusForBookUsecase) saveWatchStatusForBook.get(), (PrivacySettingsUsecase) privacySettings.get(), (GetFeatureToggleUsecase) featureToggle.get());
  }

  /**
   * Takes already-resolved dependencies in the presenter constructor's order and does no null
   * check, so any value, including null, goes straight into the presenter.
   */
  public static BookReaderActivityPresenter newInstance(BookMetadataUsecase bookMetadata,
      BookFilesUsecase bookFiles, PageNumerationFilesUsecase pageNumerationFiles,
      GetDocumentContentUsecase documentContent, GetQuotesUsecase quotes,
      SaveQuoteUsecase saveQuote, RemoveQuoteUsecase removeQuote,
      ObserveQuoteChangesUsecase observeQuoteChanges, GetBookmarkUsecase bookmark,
      SaveBookmarkUsecase saveBookmark, RemoveBookmarkUsecase removeBookmark,
      GetImpressionsUsecase impressions, AddBookUsecase addBook,
      AddEpisodeWithSerialUsecase addEpisodeWithSerial, RemoveBookUsecase removeBook,
      ChangeBookStateUsecase changeBookState, ChangeEpisodeStateUsecase changeEpisodeState,
      SaveBookProgressUsecase saveBookProgress, SaveEpisodeProgressUsecase saveEpisodeProgress,
      SyncQuoteUsecase syncQuote, SaveReadingUsecase saveReading, DownloadUsecase download,
      IsFullyDownloadedUsecase isFullyDownloaded, SubscriptionManager subscriptionManager,
      FollowSeriesUsecase followSeries, NightModeManager nightModeManager,
      DocumentContentDiskStorageForBooks documentContentDiskStorage, GetBooksUsecase books,
      GetSerialEpisodesUsecase serialEpisodes, SaveWatchStatusForBookUsecase saveWatchStatusForBook,
      PrivacySettingsUsecase privacySettings, GetFeatureToggleUsecase featureToggle) {
    // Arguments pass through one-for-one in parameter order. Every parameter has a distinct type,
    // so a reordering that mismatched this call against the presenter constructor would be
    // rejected at compile time, unlike get(), where the raw Providers are checked only at run
    // time.
    return new BookReaderActivityPresenter(bookMetadata, bookFiles, pageNumerationFiles, documentContent, quotes, saveQuote, removeQuote, observeQuoteChanges, bookmark, saveBookmark, removeBookmark, impressions, addBook, addEpisodeWithSerial, removeBook, changeBookState, changeEpisodeState, saveBookProgress, saveEpisodeProgress, syncQuote, saveReading, download, isFullyDownloaded, subscriptionManager, followSeries, nightModeManager, documentContentDiskStorage, books, serialEpisodes, saveWatchStatusForBook, privacySettings, featureToggle);
  }
}
