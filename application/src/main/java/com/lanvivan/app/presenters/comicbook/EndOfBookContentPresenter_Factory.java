/*
 * Builds EndOfBookContentPresenter instances from six use cases: series lookup, book resources,
 * impressions, adding to the library, downloading and serial episodes. The constructor stores one
 * provider per use case. get() resolves all six at once and passes them to newInstance, which
 * calls the presenter's constructor. None of them is wrapped in Lazy, so each use case is obtained
 * while the presenter is built, and a provider failure prevents the presenter from existing at
 * all.
 */
package com.lanvivan.app.presenters.comicbook;

import com.lanvivan.domain.usecase.impression.GetImpressionsUsecase;
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase;
import com.lanvivan.domain.usecase.series.GetBookResourceUsecase;
import com.lanvivan.domain.usecase.series.GetSeriesUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EndOfBookContentPresenter_Factory implements Factory<EndOfBookContentPresenter> {
  private Provider<GetSeriesUsecase> getSeriesUsecaseProvider;

  private Provider<GetBookResourceUsecase> getBookResourceUsecaseProvider;

  private Provider<GetImpressionsUsecase> getImpressionsUsecaseProvider;

  private Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider;

  private Provider<DownloadUsecase> downloadUsecaseProvider;

  private Provider<GetSerialEpisodesUsecase> getSerialEpisodesUsecaseProvider;

  public EndOfBookContentPresenter_Factory(Provider<GetSeriesUsecase> getSeriesUsecaseProvider,
      Provider<GetBookResourceUsecase> getBookResourceUsecaseProvider,
      Provider<GetImpressionsUsecase> getImpressionsUsecaseProvider,
      Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<GetSerialEpisodesUsecase> getSerialEpisodesUsecaseProvider) {
    this.getSeriesUsecaseProvider = getSeriesUsecaseProvider;
    this.getBookResourceUsecaseProvider = getBookResourceUsecaseProvider;
    this.getImpressionsUsecaseProvider = getImpressionsUsecaseProvider;
    this.addToLibraryUsecaseProvider = addToLibraryUsecaseProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.getSerialEpisodesUsecaseProvider = getSerialEpisodesUsecaseProvider;
  }

  @Override
  public EndOfBookContentPresenter get() {
    // Resolved left to right, from getSeriesUsecaseProvider first to
    // getSerialEpisodesUsecaseProvider last. A new presenter is created on every call; whether the
    // use cases are fresh depends on each provider.
    return newInstance((GetSeriesUsecase) getSeriesUsecaseProvider.get(), (GetBookResourceUsecase) getBookResourceUsecaseProvider.get(), (GetImpressionsUsecase) getImpressionsUsecaseProvider.get(), (AddToLibraryUsecase) addToLibraryUsecaseProvider.get(), (DownloadUsecase) downloadUsecaseProvider.get(), (GetSerialEpisodesUsecase) getSerialEpisodesUsecaseProvider.get());
  }

  /**
   * Distinct parameter types mean a reordered call is rejected at compile time. If the presenter's
   * constructor changes its order, this signature and the call below must change with it.
   */
  public static EndOfBookContentPresenter newInstance(GetSeriesUsecase getSeriesUsecase,
      GetBookResourceUsecase getBookResourceUsecase,
      GetImpressionsUsecase getImpressionsUsecase, AddToLibraryUsecase addToLibraryUsecase,
      DownloadUsecase downloadUsecase, GetSerialEpisodesUsecase getSerialEpisodesUsecase) {
    return new EndOfBookContentPresenter(getSeriesUsecase, getBookResourceUsecase, getImpressionsUsecase, addToLibraryUsecase, downloadUsecase, getSerialEpisodesUsecase);
  }
}
