/*
 * Builds UserAchievementsPresenter objects from six providers covering achievements, books,
 * library adds, downloads, trophies and serial episodes. The constructor only stores the
 * providers; get resolves each one and forwards the six instances to newInstance, which calls the
 * presenter constructor in the same order.
 */
package com.lanvivan.app.presenters.achievements;

import com.lanvivan.domain.usecase.book.GetBooksUsecase;
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase;
import com.lanvivan.domain.usecase.user.GetAchievementUsecase;
import com.lanvivan.domain.usecase.user.GetTrophiesUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class UserAchievementsPresenter_Factory implements Factory<UserAchievementsPresenter> {
  /**
   * One field per constructor dependency; this class assigns each field once, in the constructor,
   * and never changes it afterwards.
   */
  private Provider<GetAchievementUsecase> getAchievementUsecaseProvider;

  private Provider<GetBooksUsecase> getBooksUsecaseProvider;

  private Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider;

  private Provider<DownloadUsecase> downloadUsecaseProvider;

  private Provider<GetTrophiesUsecase> getTrophiesUsecaseProvider;

  private Provider<GetSerialEpisodesUsecase> getSerialEpisodesUsecaseProvider;

  public UserAchievementsPresenter_Factory(
      Provider<GetAchievementUsecase> getAchievementUsecaseProvider,
      Provider<GetBooksUsecase> getBooksUsecaseProvider,
      Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<GetTrophiesUsecase> getTrophiesUsecaseProvider,
      Provider<GetSerialEpisodesUsecase> getSerialEpisodesUsecaseProvider) {
    this.getAchievementUsecaseProvider = getAchievementUsecaseProvider;
    this.getBooksUsecaseProvider = getBooksUsecaseProvider;
    this.addToLibraryUsecaseProvider = addToLibraryUsecaseProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.getTrophiesUsecaseProvider = getTrophiesUsecaseProvider;
    this.getSerialEpisodesUsecaseProvider = getSerialEpisodesUsecaseProvider;
  }

  @Override
  public UserAchievementsPresenter get() {
    // Every get resolves all six providers eagerly, with none wrapped as Lazy, so if any provider
    // throws while building its use case, presenter creation fails with that exception.
    return newInstance(
        getAchievementUsecaseProvider.get(),
        getBooksUsecaseProvider.get(),
        addToLibraryUsecaseProvider.get(),
        downloadUsecaseProvider.get(),
        getTrophiesUsecaseProvider.get(),
        getSerialEpisodesUsecaseProvider.get());
  }

  /**
   * This parameter order fixes the order get must use; with six distinct types, a mismatch would
   * not compile.
   */
  public static UserAchievementsPresenter newInstance(
      GetAchievementUsecase getAchievementUsecase,
      GetBooksUsecase getBooksUsecase,
      AddToLibraryUsecase addToLibraryUsecase,
      DownloadUsecase downloadUsecase,
      GetTrophiesUsecase getTrophiesUsecase,
      GetSerialEpisodesUsecase getSerialEpisodesUsecase) {
    return new UserAchievementsPresenter(
        getAchievementUsecase,
        getBooksUsecase,
        addToLibraryUsecase,
        downloadUsecase,
        getTrophiesUsecase,
        getSerialEpisodesUsecase);
  }
}
