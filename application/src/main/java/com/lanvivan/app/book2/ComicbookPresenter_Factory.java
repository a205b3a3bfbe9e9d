/*
 * Assembles ComicbookPresenter from thirteen dependencies. Ten are resolved eagerly, and three
 * reach the presenter as dagger.Lazy: rating changes, following an author and unfollowing one. The
 * constructor keeps providers only. get() resolves or wraps them in constructor order and passes
 * them to the static newInstance, the one place that calls the presenter constructor.
 */
package com.lanvivan.app.book2;

import com.lanvivan.domain.usecase.comicbook.ChangeComicbookStateUsecase;
import com.lanvivan.domain.usecase.comicbook.GetComicbooksUsecase;
import com.lanvivan.domain.usecase.comicbook.RemoveComicbookUsecase;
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
public final class ComicbookPresenter_Factory implements Factory<ComicbookPresenter> {
  private Provider<GetComicbooksUsecase> getComicbooksUsecaseProvider;

  private Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider;

  private Provider<DownloadUsecase> downloadUsecaseProvider;

  private Provider<ChangeComicbookStateUsecase> changeComicbookStateUsecaseProvider;

  private Provider<RemoveComicbookUsecase> removeComicbookUsecaseProvider;

  private Provider<GetImpressionsUsecase> getImpressionsUsecaseProvider;

  private Provider<GetEmotionRatingUsecase> getEmotionRatingUsecaseProvider;

  private Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider;

  private Provider<GetSeriesUsecase> getSeriesUsecaseProvider;

  // First of three raw Provider fields. These are the reason for the unchecked and rawtypes
  // suppressions, and the compiler cannot verify what they yield.
  private Provider changeRatingUsecaseLazyProvider;

  private Provider addFollowingAuthorUsecaseLazyProvider;

  private Provider unfollowAuthorUsecaseLazyProvider;

  private Provider<UploadBookHelper> uploadBookHelperProvider;

  // Positional. The three raw lazy providers, in the 10th to 12th slots, can be swapped without a
  // compile error, which would silently give the presenter the wrong use case.
  public ComicbookPresenter_Factory(Provider<GetComicbooksUsecase> getComicbooksUsecaseProvider,
      Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<ChangeComicbookStateUsecase> changeComicbookStateUsecaseProvider,
      Provider<RemoveComicbookUsecase> removeComicbookUsecaseProvider,
      Provider<GetImpressionsUsecase> getImpressionsUsecaseProvider,
      Provider<GetEmotionRatingUsecase> getEmotionRatingUsecaseProvider,
      Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider,
      Provider<GetSeriesUsecase> getSeriesUsecaseProvider, Provider changeRatingUsecaseLazyProvider,
      Provider addFollowingAuthorUsecaseLazyProvider, Provider unfollowAuthorUsecaseLazyProvider,
      Provider<UploadBookHelper> uploadBookHelperProvider) {
    this.getComicbooksUsecaseProvider = getComicbooksUsecaseProvider;
    this.addToLibraryUsecaseProvider = addToLibraryUsecaseProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.changeComicbookStateUsecaseProvider = changeComicbookStateUsecaseProvider;
    this.removeComicbookUsecaseProvider = removeComicbookUsecaseProvider;
    this.getImpressionsUsecaseProvider = getImpressionsUsecaseProvider;
    this.getEmotionRatingUsecaseProvider = getEmotionRatingUsecaseProvider;
    this.privacySettingsUsecaseProvider = privacySettingsUsecaseProvider;
    this.getSeriesUsecaseProvider = getSeriesUsecaseProvider;
    this.changeRatingUsecaseLazyProvider = changeRatingUsecaseLazyProvider;
    this.addFollowingAuthorUsecaseLazyProvider = addFollowingAuthorUsecaseLazyProvider;
    this.unfollowAuthorUsecaseLazyProvider = unfollowAuthorUsecaseLazyProvider;
    this.uploadBookHelperProvider = uploadBookHelperProvider;
  }

  @Override
  public ComicbookPresenter get() {
    // All ten eager providers are resolved now. The three lazy ones are wrapped with
    // DoubleCheck.lazy, so each is fetched only when the presenter first calls get() on it and is
    // then reused. For example, if the user never rates the comic, changeRatingUsecaseLazyProvider
    // is never queried. The Lazy arguments sit 10th to 12th, just before the upload helper.
    return newInstance(getComicbooksUsecaseProvider.get(), addToLibraryUsecaseProvider.get(), downloadUsecaseProvider.get(), changeComicbookStateUsecaseProvider.get(), removeComicbookUsecaseProvider.get(), getImpressionsUsecaseProvider.get(), getEmotionRatingUsecaseProvider.get(), privacySettingsUsecaseProvider.get(), getSeriesUsecaseProvider.get(), DoubleCheck.lazy(changeRatingUsecaseLazyProvider), DoubleCheck.lazy(addFollowingAuthorUsecaseLazyProvider), DoubleCheck.lazy(unfollowAuthorUsecaseLazyProvider), uploadBookHelperProvider.get());
  }

  // Builds from already-resolved values. The Lazy parameters are raw, so what they eventually
  // yield is checked only where the presenter uses them.
  public static ComicbookPresenter newInstance(GetComicbooksUsecase getComicbooksUsecase,
      AddToLibraryUsecase addToLibraryUsecase, DownloadUsecase downloadUsecase,
      ChangeComicbookStateUsecase changeComicbookStateUsecase,
      RemoveComicbookUsecase removeComicbookUsecase, GetImpressionsUsecase getImpressionsUsecase,
      GetEmotionRatingUsecase getEmotionRatingUsecase,
      PrivacySettingsUsecase privacySettingsUsecase, GetSeriesUsecase getSeriesUsecase,
      Lazy changeRatingUsecaseLazy,
      Lazy addFollowingAuthorUsecaseLazy,
      Lazy unfollowAuthorUsecaseLazy, UploadBookHelper uploadBookHelper) {
    // Order must match ComicbookPresenter's constructor; update this line and get() together.
    return new ComicbookPresenter(getComicbooksUsecase, addToLibraryUsecase, downloadUsecase, changeComicbookStateUsecase, removeComicbookUsecase, getImpressionsUsecase, getEmotionRatingUsecase, privacySettingsUsecase, getSeriesUsecase, changeRatingUsecaseLazy, addFollowingAuthorUsecaseLazy, unfollowAuthorUsecaseLazy, uploadBookHelper);
  }
}
