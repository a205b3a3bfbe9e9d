/*
 * Supplies MyAchievementsPresenter instances by holding five use-case providers and resolving them
 * on demand. Control runs from create or the constructor, which only store the providers, to get,
 * which calls each provider once and passes the results in a fixed order to newInstance, which
 * invokes the presenter constructor. The same order appears in the constructor, create, get and
 * newInstance, and all four must change together if the presenter's constructor changes.
 */
package com.lanvivan.app.presenters.achievements;

import com.lanvivan.domain.usecase.book.GetBooksUsecase;
import com.lanvivan.domain.usecase.user.GenerateChallengeImageUsecase;
import com.lanvivan.domain.usecase.user.GetAchievementUsecase;
import com.lanvivan.domain.usecase.user.GetTrophiesUsecase;
import com.lanvivan.domain.usecase.user.RemoveReadingChallengeUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MyAchievementsPresenter_Factory implements Factory<MyAchievementsPresenter> {
  /**
   * Providers are kept as given and nothing is resolved until get runs, so building this factory
   * builds no use case.
   */
  private Provider<GetAchievementUsecase> getAchievementUsecaseProvider;

  private Provider<GetBooksUsecase> getBooksUsecaseProvider;

  private Provider<RemoveReadingChallengeUsecase> removeReadingChallengeUsecaseProvider;

  private Provider<GenerateChallengeImageUsecase> generateChallengeImageUsecaseProvider;

  private Provider<GetTrophiesUsecase> getTrophiesUsecaseProvider;

  public MyAchievementsPresenter_Factory(
      Provider<GetAchievementUsecase> getAchievementUsecaseProvider,
      Provider<GetBooksUsecase> getBooksUsecaseProvider,
      Provider<RemoveReadingChallengeUsecase> removeReadingChallengeUsecaseProvider,
      Provider<GenerateChallengeImageUsecase> generateChallengeImageUsecaseProvider,
      Provider<GetTrophiesUsecase> getTrophiesUsecaseProvider) {
    this.getAchievementUsecaseProvider = getAchievementUsecaseProvider;
    this.getBooksUsecaseProvider = getBooksUsecaseProvider;
    this.removeReadingChallengeUsecaseProvider = removeReadingChallengeUsecaseProvider;
    this.generateChallengeImageUsecaseProvider = generateChallengeImageUsecaseProvider;
    this.getTrophiesUsecaseProvider = getTrophiesUsecaseProvider;
  }

  public static MyAchievementsPresenter_Factory create(
      Provider<GetAchievementUsecase> getAchievementUsecaseProvider,
      Provider<GetBooksUsecase> getBooksUsecaseProvider,
      Provider<RemoveReadingChallengeUsecase> removeReadingChallengeUsecaseProvider,
      Provider<GenerateChallengeImageUsecase> generateChallengeImageUsecaseProvider,
      Provider<GetTrophiesUsecase> getTrophiesUsecaseProvider) {
    return new MyAchievementsPresenter_Factory(
        getAchievementUsecaseProvider,
        getBooksUsecaseProvider,
        removeReadingChallengeUsecaseProvider,
        generateChallengeImageUsecaseProvider,
        getTrophiesUsecaseProvider);
  }

  @Override
  public MyAchievementsPresenter get() {
    // Arguments must line up with newInstance position by position; the five types differ, so a
    // swap fails to compile, but adding a dependency means editing every list.
    return newInstance(
        getAchievementUsecaseProvider.get(),
        getBooksUsecaseProvider.get(),
        removeReadingChallengeUsecaseProvider.get(),
        generateChallengeImageUsecaseProvider.get(),
        getTrophiesUsecaseProvider.get());
  }

  /**
   * Static so code that already holds the five use cases can build a presenter without any
   * providers, which is what get does after resolving them.
   */
  public static MyAchievementsPresenter newInstance(
      GetAchievementUsecase getAchievementUsecase,
      GetBooksUsecase getBooksUsecase,
      RemoveReadingChallengeUsecase removeReadingChallengeUsecase,
      GenerateChallengeImageUsecase generateChallengeImageUsecase,
      GetTrophiesUsecase getTrophiesUsecase) {
    return new MyAchievementsPresenter(
        getAchievementUsecase,
        getBooksUsecase,
        removeReadingChallengeUsecase,
        generateChallengeImageUsecase,
        getTrophiesUsecase);
  }
}
