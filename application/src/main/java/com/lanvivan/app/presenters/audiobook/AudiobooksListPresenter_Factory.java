/*
 * Builds AudiobooksListPresenter objects from six providers: list parameters, the audiobook-list
 * use case, library-add and download use cases, privacy settings and feature toggles. The
 * constructor stores them; get resolves each one in turn and hands the results to newInstance,
 * which calls the presenter constructor. The first two provider types match what
 * AudiobooksListPresenterModule's provideParams and provideGetAudiobooksUsecase return.
 */
package com.lanvivan.app.presenters.audiobook;

import com.lanvivan.domain.repository.AudiobookRepository;
import com.lanvivan.domain.usecase.audiobook.GetAudiobooksUsecase;
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase;
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AudiobooksListPresenter_Factory implements Factory<AudiobooksListPresenter> {
  /**
   * Params is resolved on every get like any other dependency, so each presenter receives whatever
   * list parameters this provider returns when it is built.
   */
  private Provider<AudiobookRepository.Params> paramsProvider;

  private Provider<GetAudiobooksUsecase> getAudiobooksUsecaseProvider;

  private Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider;

  private Provider<DownloadUsecase> downloadUsecaseProvider;

  private Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider;

  private Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider;

  public AudiobooksListPresenter_Factory(Provider<AudiobookRepository.Params> paramsProvider,
      Provider<GetAudiobooksUsecase> getAudiobooksUsecaseProvider,
      Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider,
      Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider) {
    this.paramsProvider = paramsProvider;
    this.getAudiobooksUsecaseProvider = getAudiobooksUsecaseProvider;
    this.addToLibraryUsecaseProvider = addToLibraryUsecaseProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.privacySettingsUsecaseProvider = privacySettingsUsecaseProvider;
    this.getFeatureToggleUsecaseProvider = getFeatureToggleUsecaseProvider;
  }

  @Override
  public AudiobooksListPresenter get() {
    // Params comes first; every dependency is resolved eagerly, so an exception from any provider
    // stops the presenter from being built.
    return newInstance(
        paramsProvider.get(),
        getAudiobooksUsecaseProvider.get(),
        addToLibraryUsecaseProvider.get(),
        downloadUsecaseProvider.get(),
        privacySettingsUsecaseProvider.get(),
        getFeatureToggleUsecaseProvider.get());
  }

  /**
   * Static, so a presenter can be built directly from ready instances; the argument order must
   * match the presenter constructor.
   */
  public static AudiobooksListPresenter newInstance(
      AudiobookRepository.Params params,
      GetAudiobooksUsecase getAudiobooksUsecase,
      AddToLibraryUsecase addToLibraryUsecase,
      DownloadUsecase downloadUsecase,
      PrivacySettingsUsecase privacySettingsUsecase,
      GetFeatureToggleUsecase getFeatureToggleUsecase) {
    return new AudiobooksListPresenter(
        params,
        getAudiobooksUsecase,
        addToLibraryUsecase,
        downloadUsecase,
        privacySettingsUsecase,
        getFeatureToggleUsecase);
  }
}
