/*
 * Creates FeedPresenter objects from eleven providers. Seven dependencies are resolved eagerly in
 * get, while four, the wishlist-state, like, report and banner-hiding use cases, are passed as
 * Lazy handles built with DoubleCheck.lazy, so their use cases are obtained only when the
 * presenter first calls get on them. The constructor only stores providers; get decides which to
 * resolve and which to wrap, and newInstance then calls the presenter constructor with all eleven
 * in a fixed order.
 */
package com.lanvivan.app.presenters.activity;

import com.lanvivan.domain.usecase.activity.GetFeedUsecase;
import com.lanvivan.domain.usecase.authors.GetUsersAuthorsUseCase;
import com.lanvivan.domain.usecase.bookshelf.FollowBookshelfUsecase;
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;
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
public final class FeedPresenter_Factory implements Factory<FeedPresenter> {
  private Provider<GetUsersAuthorsUseCase> getUsersAuthorsUseCaseProvider;

  private Provider<GetFeedUsecase> getFeedUsecaseProvider;

  private Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider;

  private Provider<DownloadUsecase> downloadUsecaseProvider;

  /**
   * Declared without a type argument and only ever wrapped in a Lazy, so this class never names
   * the type it supplies.
   */
  private Provider changeInWishlistStateUsecaseProvider;

  private Provider<FollowBookshelfUsecase> followBookshelfUsecaseProvider;

  private Provider likeUsecaseProvider;

  private Provider createReportUsecaseProvider;

  private Provider hideBannerUsecaseProvider;

  private Provider<GetSerialEpisodesUsecase> getSerialEpisodesUsecaseProvider;

  private Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider;

  /**
   * The four lazily used dependencies arrive as untyped providers, so the compiler cannot check
   * what those four supply.
   */
  public FeedPresenter_Factory(Provider<GetUsersAuthorsUseCase> getUsersAuthorsUseCaseProvider,
      Provider<GetFeedUsecase> getFeedUsecaseProvider,
      Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider, Provider changeInWishlistStateUsecaseProvider,
      Provider<FollowBookshelfUsecase> followBookshelfUsecaseProvider, Provider likeUsecaseProvider,
      Provider createReportUsecaseProvider, Provider hideBannerUsecaseProvider,
      Provider<GetSerialEpisodesUsecase> getSerialEpisodesUsecaseProvider,
      Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider) {
    this.getUsersAuthorsUseCaseProvider = getUsersAuthorsUseCaseProvider;
    this.getFeedUsecaseProvider = getFeedUsecaseProvider;
    this.addToLibraryUsecaseProvider = addToLibraryUsecaseProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.changeInWishlistStateUsecaseProvider = changeInWishlistStateUsecaseProvider;
    this.followBookshelfUsecaseProvider = followBookshelfUsecaseProvider;
    this.likeUsecaseProvider = likeUsecaseProvider;
    this.createReportUsecaseProvider = createReportUsecaseProvider;
    this.hideBannerUsecaseProvider = hideBannerUsecaseProvider;
    this.getSerialEpisodesUsecaseProvider = getSerialEpisodesUsecaseProvider;
    this.privacySettingsUsecaseProvider = privacySettingsUsecaseProvider;
  }

  @Override
  public FeedPresenter get() {
    // DoubleCheck.lazy makes a fresh Lazy on each call that invokes its provider at most once, on
    // first get, and caches the result; a presenter that never calls get on one of those four
    // handles never resolves that provider.
    return newInstance(
        getUsersAuthorsUseCaseProvider.get(),
        getFeedUsecaseProvider.get(),
        addToLibraryUsecaseProvider.get(),
        downloadUsecaseProvider.get(),
        DoubleCheck.lazy(changeInWishlistStateUsecaseProvider),
        followBookshelfUsecaseProvider.get(),
        DoubleCheck.lazy(likeUsecaseProvider),
        DoubleCheck.lazy(createReportUsecaseProvider),
        DoubleCheck.lazy(hideBannerUsecaseProvider),
        getSerialEpisodesUsecaseProvider.get(),
        privacySettingsUsecaseProvider.get());
  }

  /**
   * The four Lazy values sit in constructor positions five, seven, eight and nine; since those
   * slots share one type, swapping two of them would still compile, so their order must be checked
   * by eye.
   */
  public static FeedPresenter newInstance(
      GetUsersAuthorsUseCase getUsersAuthorsUseCase,
      GetFeedUsecase getFeedUsecase,
      AddToLibraryUsecase addToLibraryUsecase,
      DownloadUsecase downloadUsecase,
      Lazy changeInWishlistStateUsecase,
      FollowBookshelfUsecase followBookshelfUsecase,
      Lazy likeUsecase,
      Lazy createReportUsecase,
      Lazy hideBannerUsecase,
      GetSerialEpisodesUsecase getSerialEpisodesUsecase,
      PrivacySettingsUsecase privacySettingsUsecase) {
    return new FeedPresenter(
        getUsersAuthorsUseCase,
        getFeedUsecase,
        addToLibraryUsecase,
        downloadUsecase,
        changeInWishlistStateUsecase,
        followBookshelfUsecase,
        likeUsecase,
        createReportUsecase,
        hideBannerUsecase,
        getSerialEpisodesUsecase,
        privacySettingsUsecase);
  }
}
