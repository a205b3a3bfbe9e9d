/*
 * Builds ComicbooksListPresenter instances from list parameters and five use cases: loading
 * comicbooks, adding to the library, downloading, reading privacy settings and reading feature
 * toggles. The constructor stores one provider for each and builds nothing. get() resolves all six
 * and passes them to newInstance, which calls the presenter's constructor. Every dependency is
 * obtained up front, so no presenter exists unless all six providers succeed.
 */
package com.lanvivan.app.presenters.comicbook;

import com.lanvivan.domain.repository.ComicbookRepository;
import com.lanvivan.domain.usecase.comicbook.GetComicbooksUsecase;
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase;
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ComicbooksListPresenter_Factory implements Factory<ComicbooksListPresenter> {
  private Provider<ComicbookRepository.Params> paramsProvider;

  private Provider<GetComicbooksUsecase> getComicbooksUsecaseProvider;

  private Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider;

  private Provider<DownloadUsecase> downloadUsecaseProvider;

  private Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider;

  private Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider;

  public ComicbooksListPresenter_Factory(Provider<ComicbookRepository.Params> paramsProvider,
      Provider<GetComicbooksUsecase> getComicbooksUsecaseProvider,
      Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider,
      Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider) {
    this.paramsProvider = paramsProvider;
    this.getComicbooksUsecaseProvider = getComicbooksUsecaseProvider;
    this.addToLibraryUsecaseProvider = addToLibraryUsecaseProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.privacySettingsUsecaseProvider = privacySettingsUsecaseProvider;
    this.getFeatureToggleUsecaseProvider = getFeatureToggleUsecaseProvider;
  }

  @Override
  public ComicbooksListPresenter get() {
    // The six providers are asked in parameter order on every call. If, for example, the fourth
    // (downloads) throws, the privacy and feature-toggle providers are never called and no
    // presenter is returned.
    return newInstance((ComicbookRepository.Params) paramsProvider.get(), (GetComicbooksUsecase) getComicbooksUsecaseProvider.get(), (AddToLibraryUsecase) addToLibraryUsecaseProvider.get(), (DownloadUsecase) downloadUsecaseProvider.get(), (PrivacySettingsUsecase) privacySettingsUsecaseProvider.get(), (GetFeatureToggleUsecase) getFeatureToggleUsecaseProvider.get());
  }

  /**
   * All six parameters have distinct types, so a misordered call fails to compile. newInstance
   * lets a caller that already holds the objects skip the providers.
   */
  public static ComicbooksListPresenter newInstance(ComicbookRepository.Params params,
      GetComicbooksUsecase getComicbooksUsecase, AddToLibraryUsecase addToLibraryUsecase,
      DownloadUsecase downloadUsecase, PrivacySettingsUsecase privacySettingsUsecase,
      GetFeatureToggleUsecase getFeatureToggleUsecase) {
    return new ComicbooksListPresenter(params, getComicbooksUsecase, addToLibraryUsecase, downloadUsecase, privacySettingsUsecase, getFeatureToggleUsecase);
  }
}
