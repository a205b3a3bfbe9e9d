/*
 * Assembles AudiobookPresenter from fifteen dependencies. Twelve are resolved eagerly from typed
 * providers. Three, for rating changes, following an author and unfollowing one, reach the
 * presenter as dagger.Lazy values. The constructor only stores providers. get() resolves or wraps
 * them in the presenter constructor's order and passes them to the static newInstance, which is
 * the single place that calls that constructor.
 */
package com.lanvivan.app.book2;

import com.lanvivan.app.audio2.download.tracker.Audio2DownloadTracker;
import com.lanvivan.domain.usecase.audiobook.ChangeAudiobookStateUsecase;
import com.lanvivan.domain.usecase.audiobook.GetAudiobooksUsecase;
import com.lanvivan.domain.usecase.audiobook.RemoveAudiobookUsecase;
import com.lanvivan.domain.usecase.book.GetBooksVariantsUsecase;
import com.lanvivan.domain.usecase.impression.GetEmotionRatingUsecase;
import com.lanvivan.domain.usecase.impression.GetImpressionsUsecase;
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;
import com.lanvivan.domain.usecase.series.GetSeriesUsecase;
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase;
import com.lanvivan.utils.UploadBookHelper;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AudiobookPresenter_Factory implements Factory<AudiobookPresenter> {
  private Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider;

  private Provider<ChangeAudiobookStateUsecase> changeAudiobookStateUsecaseProvider;

  private Provider<RemoveAudiobookUsecase> removeAudiobookUsecaseProvider;

  private Provider<DownloadUsecase> downloadUsecaseProvider;

  private Provider<GetAudiobooksUsecase> getAudiobooksUsecaseProvider;

  private Provider<Audio2DownloadTracker> audio2DownloadTrackerProvider;

  private Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider;

  private Provider<GetImpressionsUsecase> getImpressionsUsecaseProvider;

  private Provider<GetEmotionRatingUsecase> getEmotionRatingUsecaseProvider;

  private Provider<GetBooksVariantsUsecase> getBooksVariantsUsecaseProvider;

  // This and the next two lazy providers are raw Provider types, which is why the class suppresses
  // unchecked and rawtypes warnings; the compiler cannot check what they yield.
  private Provider changeRatingUsecaseLazyProvider;

  private Provider addFollowingAuthorUsecaseLazyProvider;

  private Provider unfollowAuthorUsecaseLazyProvider;

  private Provider<GetSeriesUsecase> getSeriesUsecaseProvider;

  private Provider<UploadBookHelper> uploadBookHelperProvider;

  // Parameters are positional and match the order used in get(). The three raw lazy providers are
  // interchangeable to the compiler, so swapping any two of them still compiles but hands the
  // presenter the wrong use case.
  public AudiobookPresenter_Factory(Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider,
      Provider<ChangeAudiobookStateUsecase> changeAudiobookStateUsecaseProvider,
      Provider<RemoveAudiobookUsecase> removeAudiobookUsecaseProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<GetAudiobooksUsecase> getAudiobooksUsecaseProvider,
      Provider<Audio2DownloadTracker> audio2DownloadTrackerProvider,
      Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider,
      Provider<GetImpressionsUsecase> getImpressionsUsecaseProvider,
      Provider<GetEmotionRatingUsecase> getEmotionRatingUsecaseProvider,
      Provider<GetBooksVariantsUsecase> getBooksVariantsUsecaseProvider,
      Provider changeRatingUsecaseLazyProvider, Provider addFollowingAuthorUsecaseLazyProvider,
      Provider unfollowAuthorUsecaseLazyProvider,
      Provider<GetSeriesUsecase> getSeriesUsecaseProvider,
      Provider<UploadBookHelper> uploadBookHelperProvider) {
    this.addToLibraryUsecaseProvider = addToLibraryUsecaseProvider;
    this.changeAudiobookStateUsecaseProvider = changeAudiobookStateUsecaseProvider;
    this.removeAudiobookUsecaseProvider = removeAudiobookUsecaseProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.getAudiobooksUsecaseProvider = getAudiobooksUsecaseProvider;
    this.audio2DownloadTrackerProvider = audio2DownloadTrackerProvider;
    this.privacySettingsUsecaseProvider = privacySettingsUsecaseProvider;
    this.getImpressionsUsecaseProvider = getImpressionsUsecaseProvider;
    this.getEmotionRatingUsecaseProvider = getEmotionRatingUsecaseProvider;
    this.getBooksVariantsUsecaseProvider = getBooksVariantsUsecaseProvider;
    this.changeRatingUsecaseLazyProvider = changeRatingUsecaseLazyProvider;
    this.addFollowingAuthorUsecaseLazyProvider = addFollowingAuthorUsecaseLazyProvider;
    this.unfollowAuthorUsecaseLazyProvider = unfollowAuthorUsecaseLazyProvider;
    this.getSeriesUsecaseProvider = getSeriesUsecaseProvider;
    this.uploadBookHelperProvider = uploadBookHelperProvider;
  }

  @Override
  public AudiobookPresenter get() {
    // Each call resolves all twelve eager providers at once and wraps the three lazy ones with
    // DoubleCheck.lazy, so those use cases are not fetched until the presenter first calls get()
    // on the Lazy. DoubleCheck then keeps that first value for later calls. For example, a
    // presenter that never changes a rating never triggers changeRatingUsecaseLazyProvider.get().
    // The 11th to 13th arguments are the Lazy ones, placed between the book-variants use case and
    // the series use case.
    return newInstance(addToLibraryUsecaseProvider.get(), changeAudiobookStateUsecaseProvider.get(), removeAudiobookUsecaseProvider.get(), downloadUsecaseProvider.get(), getAudiobooksUsecaseProvider.get(), audio2DownloadTrackerProvider.get(), privacySettingsUsecaseProvider.get(), getImpressionsUsecaseProvider.get(), getEmotionRatingUsecaseProvider.get(), getBooksVariantsUsecaseProvider.get(), DoubleCheck.lazy(changeRatingUsecaseLazyProvider), DoubleCheck.lazy(addFollowingAuthorUsecaseLazyProvider), DoubleCheck.lazy(unfollowAuthorUsecaseLazyProvider), getSeriesUsecaseProvider.get(), uploadBookHelperProvider.get());
  }

  // Takes already-resolved values, so code holding instances rather than providers can build a
  // presenter. The Lazy parameters are raw, and their element types are not checked here.
  public static AudiobookPresenter newInstance(AddToLibraryUsecase addToLibraryUsecase,
      ChangeAudiobookStateUsecase changeAudiobookStateUsecase,
      RemoveAudiobookUsecase removeAudiobookUsecase, DownloadUsecase downloadUsecase,
      GetAudiobooksUsecase getAudiobooksUsecase, Audio2DownloadTracker audio2DownloadTracker,
      PrivacySettingsUsecase privacySettingsUsecase, GetImpressionsUsecase getImpressionsUsecase,
      GetEmotionRatingUsecase getEmotionRatingUsecase,
      GetBooksVariantsUsecase getBooksVariantsUsecase,
      Lazy changeRatingUsecaseLazy,
      Lazy addFollowingAuthorUsecaseLazy,
      Lazy unfollowAuthorUsecaseLazy, GetSeriesUsecase getSeriesUsecase,
      UploadBookHelper uploadBookHelper) {
    // Argument order must match AudiobookPresenter's constructor exactly; this line and get() are
    // the two places to update together if that constructor changes.
    return new AudiobookPresenter(addToLibraryUsecase, changeAudiobookStateUsecase, removeAudiobookUsecase, downloadUsecase, getAudiobooksUsecase, audio2DownloadTracker, privacySettingsUsecase, getImpressionsUsecase, getEmotionRatingUsecase, getBooksVariantsUsecase, changeRatingUsecaseLazy, addFollowingAuthorUsecaseLazy, unfollowAuthorUsecaseLazy, getSeriesUsecase, uploadBookHelper);
  }
}
