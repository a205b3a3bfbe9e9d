/*
 * Creates a SearchCommonTabPresenter from seven use-case dependencies. The constructor only stores
 * one Provider per dependency. Each get() resolves all seven, casts them, and passes them to
 * newInstance, which calls the presenter constructor. The fields, the constructor, get() and
 * newInstance all use the same order, so the nth Provider becomes the nth constructor argument.
 * Nothing is cached, so each get() returns a new presenter.
 */
package com.lanvivan.app.presenters.search;

import com.lanvivan.domain.usecase.authors.SubscribeToAuthorUseCase;
import com.lanvivan.domain.usecase.bookshelf.FollowBookshelfUsecase;
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase;
import com.lanvivan.domain.usecase.user.FollowUserUsecase;
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SearchCommonTabPresenter_Factory implements Factory<SearchCommonTabPresenter> {
  private Provider addToLibrary;

  private Provider download;

  private Provider subscribeToAuthor;

  private Provider followBookshelf;

  private Provider followUser;

  private Provider serialEpisodes;

  private Provider privacySettings;

  /**
   * No Provider is called or null-checked here, so resolution, and any failure from a missing
   * Provider, happens only in get().
   */
  public SearchCommonTabPresenter_Factory(Provider addToLibrary, Provider download,
      Provider subscribeToAuthor, Provider followBookshelf, Provider followUser,
      Provider serialEpisodes, Provider privacySettings) {
    this.addToLibrary = addToLibrary;
    this.download = download;
    this.subscribeToAuthor = subscribeToAuthor;
    this.followBookshelf = followBookshelf;
    this.followUser = followUser;
    this.serialEpisodes = serialEpisodes;
    this.privacySettings = privacySettings;
  }

  @Override
  public SearchCommonTabPresenter get() {
    // Resolves the Providers left to right. If one throws, those after it are not called and no
    // presenter is built; for example, a download Provider that throws leaves subscribeToAuthor
    // through privacySettings unresolved.
    return newInstance((AddToLibraryUsecase) addToLibrary.get(), (DownloadUsecase) download.get(), (SubscribeToAuthorUseCase) subscribeToAuthor.get(), (FollowBookshelfUsecase) followBookshelf.get(), (FollowUserUsecase) followUser.get(), (GetSerialEpisodesUsecase) serialEpisodes.get(), (PrivacySettingsUsecase) privacySettings.get());
  }

  /** Proxies {@link SearchCommonTabPresenter#SearchCommonTabPresenter(AddToLibraryUsecase, DownloadUsecase, SubscribeToAuthorUseCase, FollowBookshelfUsecase, FollowUserUsecase, GetSerialEpisodesUsecase, PrivacySettingsUsecase)}. */
  public static SearchCommonTabPresenter newInstance(AddToLibraryUsecase addToLibraryUsecase,
      DownloadUsecase downloadUsecase, SubscribeToAuthorUseCase subscribeToAuthorUseCase,
      FollowBookshelfUsecase followBookshelfUsecase, FollowUserUsecase followUserUsecase,
      GetSerialEpisodesUsecase getSerialEpisodesUsecase,
      PrivacySettingsUsecase privacySettingsUsecase) {
    // The parameter names differ from the field names but follow the same order. Each argument
    // goes unchanged into the constructor, with no null check.
    return new SearchCommonTabPresenter(addToLibraryUsecase, downloadUsecase, subscribeToAuthorUseCase, followBookshelfUsecase, followUserUsecase, getSerialEpisodesUsecase, privacySettingsUsecase);
  }
}
