/*
 * Builds an ImpressionsListPresenter entirely through its constructor: seven use cases are fetched
 * at once from their providers, while the like and report use cases are passed as Lazy handles.
 * Nothing is injected afterwards, so a presenter from newInstance is as complete as one from
 * get(). The nine raw providers are kept for the factory's lifetime and read on every get().
 */
package com.lanvivan.app.presenters.impression;

import com.lanvivan.domain.usecase.impression.GetImpressionsUsecase;
import com.lanvivan.domain.usecase.impression.RemoveImpressionUsecase;
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;
import com.lanvivan.domain.usecase.mixedbooks.GetMixedBooksUsecase;
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase;
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ImpressionsListPresenter_Factory implements Factory<ImpressionsListPresenter> {
  /**
   * Because these are raw Provider fields, get() has to cast each value it fetches at once, and a
   * wrong type only shows up at runtime as a ClassCastException.
   */
  private Provider getImpressionsUsecaseProvider;

  private Provider removeImpressionUsecaseProvider;

  private Provider addToLibraryUsecaseProvider;

  private Provider getMixedBooksUsecaseProvider;

  private Provider downloadUsecaseProvider;

  /**
   * This provider and createReportUsecaseProvider feed Lazy parameters, so get() never calls them
   * directly; each is first called when the presenter first invokes get() on the matching Lazy.
   */
  private Provider likeUsecaseProvider;

  private Provider createReportUsecaseProvider;

  private Provider getSerialEpisodesUsecaseProvider;

  private Provider privacySettingsUsecaseProvider;

  public ImpressionsListPresenter_Factory(Provider getImpressionsUsecaseProvider,
      Provider removeImpressionUsecaseProvider, Provider addToLibraryUsecaseProvider,
      Provider getMixedBooksUsecaseProvider, Provider downloadUsecaseProvider,
      Provider likeUsecaseProvider, Provider createReportUsecaseProvider,
      Provider getSerialEpisodesUsecaseProvider, Provider privacySettingsUsecaseProvider) {
    this.getImpressionsUsecaseProvider = getImpressionsUsecaseProvider;
    this.removeImpressionUsecaseProvider = removeImpressionUsecaseProvider;
    this.addToLibraryUsecaseProvider = addToLibraryUsecaseProvider;
    this.getMixedBooksUsecaseProvider = getMixedBooksUsecaseProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.likeUsecaseProvider = likeUsecaseProvider;
    this.createReportUsecaseProvider = createReportUsecaseProvider;
    this.getSerialEpisodesUsecaseProvider = getSerialEpisodesUsecaseProvider;
    this.privacySettingsUsecaseProvider = privacySettingsUsecaseProvider;
  }

  /**
   * Static equivalent of the constructor; since every parameter is a raw Provider, argument order
   * is the only thing that ties each provider to its use case.
   */
  public static ImpressionsListPresenter_Factory create(Provider getImpressionsUsecaseProvider,
      Provider removeImpressionUsecaseProvider, Provider addToLibraryUsecaseProvider,
      Provider getMixedBooksUsecaseProvider, Provider downloadUsecaseProvider,
      Provider likeUsecaseProvider, Provider createReportUsecaseProvider,
      Provider getSerialEpisodesUsecaseProvider, Provider privacySettingsUsecaseProvider) {
    return new ImpressionsListPresenter_Factory(getImpressionsUsecaseProvider,
        removeImpressionUsecaseProvider, addToLibraryUsecaseProvider, getMixedBooksUsecaseProvider,
        downloadUsecaseProvider, likeUsecaseProvider, createReportUsecaseProvider,
        getSerialEpisodesUsecaseProvider, privacySettingsUsecaseProvider);
  }

  /**
   * likeUsecase and createReportUsecase share the raw Lazy type, so swapping them still compiles.
   * Keep their positions matching the constructor.
   */
  public static ImpressionsListPresenter newInstance(GetImpressionsUsecase getImpressionsUsecase,
      RemoveImpressionUsecase removeImpressionUsecase, AddToLibraryUsecase addToLibraryUsecase,
      GetMixedBooksUsecase getMixedBooksUsecase, DownloadUsecase downloadUsecase,
      Lazy likeUsecase, Lazy createReportUsecase, GetSerialEpisodesUsecase getSerialEpisodesUsecase,
      PrivacySettingsUsecase privacySettingsUsecase) {
    return new ImpressionsListPresenter(getImpressionsUsecase, removeImpressionUsecase,
        addToLibraryUsecase, getMixedBooksUsecase, downloadUsecase,
        likeUsecase, createReportUsecase, getSerialEpisodesUsecase, privacySettingsUsecase);
  }

  @Override
  public ImpressionsListPresenter get() {
    // The eager arguments are resolved left to right. For example, if getMixedBooksUsecaseProvider
    // throws, the first three providers have already been called, and the download, serial-episode
    // and privacy-settings providers are not. Both DoubleCheck.lazy wrappers are created fresh on
    // each call, giving every presenter its own cache.
    return newInstance((GetImpressionsUsecase) getImpressionsUsecaseProvider.get(), (RemoveImpressionUsecase) removeImpressionUsecaseProvider.get(), (AddToLibraryUsecase) addToLibraryUsecaseProvider.get(), (GetMixedBooksUsecase) getMixedBooksUsecaseProvider.get(), (DownloadUsecase) downloadUsecaseProvider.get(), DoubleCheck.lazy(likeUsecaseProvider), DoubleCheck.lazy(createReportUsecaseProvider), (GetSerialEpisodesUsecase) getSerialEpisodesUsecaseProvider.get(), (PrivacySettingsUsecase) privacySettingsUsecaseProvider.get());
  }
}
