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
  private Provider getImpressionsUsecaseProvider;

  private Provider removeImpressionUsecaseProvider;

  private Provider addToLibraryUsecaseProvider;

  private Provider getMixedBooksUsecaseProvider;

  private Provider downloadUsecaseProvider;

  private Provider firstLazyProvider;

  private Provider secondLazyProvider;

  private Provider getSerialEpisodesUsecaseProvider;

  private Provider privacySettingsUsecaseProvider;

  public ImpressionsListPresenter_Factory(Provider getImpressionsUsecaseProvider,
      Provider removeImpressionUsecaseProvider, Provider addToLibraryUsecaseProvider,
      Provider getMixedBooksUsecaseProvider, Provider downloadUsecaseProvider,
      Provider firstLazyProvider, Provider secondLazyProvider,
      Provider getSerialEpisodesUsecaseProvider, Provider privacySettingsUsecaseProvider) {
    this.getImpressionsUsecaseProvider = getImpressionsUsecaseProvider;
    this.removeImpressionUsecaseProvider = removeImpressionUsecaseProvider;
    this.addToLibraryUsecaseProvider = addToLibraryUsecaseProvider;
    this.getMixedBooksUsecaseProvider = getMixedBooksUsecaseProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.firstLazyProvider = firstLazyProvider;
    this.secondLazyProvider = secondLazyProvider;
    this.getSerialEpisodesUsecaseProvider = getSerialEpisodesUsecaseProvider;
    this.privacySettingsUsecaseProvider = privacySettingsUsecaseProvider;
  }

  public static ImpressionsListPresenter_Factory create(Provider getImpressionsUsecaseProvider,
      Provider removeImpressionUsecaseProvider, Provider addToLibraryUsecaseProvider,
      Provider getMixedBooksUsecaseProvider, Provider downloadUsecaseProvider,
      Provider firstLazyProvider, Provider secondLazyProvider,
      Provider getSerialEpisodesUsecaseProvider, Provider privacySettingsUsecaseProvider) {
    return new ImpressionsListPresenter_Factory(getImpressionsUsecaseProvider,
        removeImpressionUsecaseProvider, addToLibraryUsecaseProvider, getMixedBooksUsecaseProvider,
        downloadUsecaseProvider, firstLazyProvider, secondLazyProvider,
        getSerialEpisodesUsecaseProvider, privacySettingsUsecaseProvider);
  }

  /**
   * firstLazy and secondLazy share the raw Lazy type, so swapping them still compiles. Keep their
   * positions matching the constructor.
   */
  public static ImpressionsListPresenter newInstance(GetImpressionsUsecase getImpressionsUsecase,
      RemoveImpressionUsecase removeImpressionUsecase, AddToLibraryUsecase addToLibraryUsecase,
      GetMixedBooksUsecase getMixedBooksUsecase, DownloadUsecase downloadUsecase,
      Lazy firstLazy, Lazy secondLazy, GetSerialEpisodesUsecase getSerialEpisodesUsecase,
      PrivacySettingsUsecase privacySettingsUsecase) {
    return new ImpressionsListPresenter(getImpressionsUsecase, removeImpressionUsecase,
        addToLibraryUsecase, getMixedBooksUsecase, downloadUsecase,
        firstLazy, secondLazy, getSerialEpisodesUsecase, privacySettingsUsecase);
  }

  @Override
  public ImpressionsListPresenter get() {
    // The seven use cases are fetched now, in argument order, while the two lazies are only
    // wrapped. Their providers run on the presenter's first get() of each, and the value is then
    // cached per presenter.
    return newInstance((GetImpressionsUsecase) getImpressionsUsecaseProvider.get(), (RemoveImpressionUsecase) removeImpressionUsecaseProvider.get(), (AddToLibraryUsecase) addToLibraryUsecaseProvider.get(), (GetMixedBooksUsecase) getMixedBooksUsecaseProvider.get(), (DownloadUsecase) downloadUsecaseProvider.get(), DoubleCheck.lazy(firstLazyProvider), DoubleCheck.lazy(secondLazyProvider), (GetSerialEpisodesUsecase) getSerialEpisodesUsecaseProvider.get(), (PrivacySettingsUsecase) privacySettingsUsecaseProvider.get());
  }
}
