/*
 * Makes a QuotesGroupsListPresenter entirely through its constructor, with no members injection
 * step. Unlike QuotePresenter_Factory, the like and report usecases go in as constructor arguments
 * here. Save-quote, like and report arrive as Lazy wrappers, while the quotes, library, download,
 * serial episodes and privacy usecases are resolved on each get. No comment usecase is passed in.
 */
package com.lanvivan.app.presenters.quote;

import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;
import com.lanvivan.domain.usecase.quote.GetQuotesUsecase;
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase;
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class QuotesGroupsListPresenter_Factory implements Factory<QuotesGroupsListPresenter> {
  private Provider<GetQuotesUsecase> getQuotesUsecaseProvider;
  /**
   * This provider, likeUsecaseProvider and createReportUsecaseProvider are raw. They are only ever
   * wrapped by DoubleCheck.lazy, so the presenter sees them as untyped Lazy values.
   */
  private Provider saveQuoteUsecaseProvider;
  private Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider;
  private Provider<DownloadUsecase> downloadUsecaseProvider;
  private Provider likeUsecaseProvider;
  private Provider createReportUsecaseProvider;
  private Provider<GetSerialEpisodesUsecase> getSerialEpisodesUsecaseProvider;
  private Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider;

  public QuotesGroupsListPresenter_Factory(Provider<GetQuotesUsecase> getQuotesUsecaseProvider, Provider saveQuoteUsecaseProvider, Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider, Provider<DownloadUsecase> downloadUsecaseProvider, Provider likeUsecaseProvider, Provider createReportUsecaseProvider, Provider<GetSerialEpisodesUsecase> getSerialEpisodesUsecaseProvider, Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider) {
    this.getQuotesUsecaseProvider = getQuotesUsecaseProvider;
    this.saveQuoteUsecaseProvider = saveQuoteUsecaseProvider;
    this.addToLibraryUsecaseProvider = addToLibraryUsecaseProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.likeUsecaseProvider = likeUsecaseProvider;
    this.createReportUsecaseProvider = createReportUsecaseProvider;
    this.getSerialEpisodesUsecaseProvider = getSerialEpisodesUsecaseProvider;
    this.privacySettingsUsecaseProvider = privacySettingsUsecaseProvider;
  }

  /**
   * The argument order must match the constructor. The three raw providers, at positions two, five
   * and six, are interchangeable to the compiler.
   */
  public static QuotesGroupsListPresenter_Factory create(Provider<GetQuotesUsecase> getQuotesUsecaseProvider, Provider saveQuoteUsecaseProvider, Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider, Provider<DownloadUsecase> downloadUsecaseProvider, Provider likeUsecaseProvider, Provider createReportUsecaseProvider, Provider<GetSerialEpisodesUsecase> getSerialEpisodesUsecaseProvider, Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider) {
    return new QuotesGroupsListPresenter_Factory(getQuotesUsecaseProvider, saveQuoteUsecaseProvider, addToLibraryUsecaseProvider, downloadUsecaseProvider, likeUsecaseProvider, createReportUsecaseProvider, getSerialEpisodesUsecaseProvider, privacySettingsUsecaseProvider);
  }

  @Override
  public QuotesGroupsListPresenter get() {
    // Lazy wrappers sit at positions two, five and six. For example, passing the report wrapper
    // where like is expected would compile and only show up at run time. Each get makes fresh
    // wrappers, so the three lazily built usecases are created per presenter, on first use.
    return newInstance(getQuotesUsecaseProvider.get(), DoubleCheck.lazy(saveQuoteUsecaseProvider), addToLibraryUsecaseProvider.get(), downloadUsecaseProvider.get(), DoubleCheck.lazy(likeUsecaseProvider), DoubleCheck.lazy(createReportUsecaseProvider), getSerialEpisodesUsecaseProvider.get(), privacySettingsUsecaseProvider.get());
  }

  /**
   * The Lazy parameters are raw. Only the QuotesGroupsListPresenter constructor decides what each
   * must yield.
   */
  public static QuotesGroupsListPresenter newInstance(GetQuotesUsecase getQuotesUsecase, Lazy saveQuoteUsecase, AddToLibraryUsecase addToLibraryUsecase, DownloadUsecase downloadUsecase, Lazy likeUsecase, Lazy createReportUsecase, GetSerialEpisodesUsecase getSerialEpisodesUsecase, PrivacySettingsUsecase privacySettingsUsecase) {
    return new QuotesGroupsListPresenter(getQuotesUsecase, saveQuoteUsecase, addToLibraryUsecase, downloadUsecase, likeUsecase, createReportUsecase, getSerialEpisodesUsecase, privacySettingsUsecase);
  }
}
