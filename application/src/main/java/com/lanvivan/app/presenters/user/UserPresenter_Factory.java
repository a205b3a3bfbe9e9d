/*
 * Assembles a UserPresenter from seven dependencies covering user lookup, achievements, following
 * users and bookshelves, mixed books and report creation. Six of them are resolved eagerly each
 * time get() runs. The report-creation provider is wrapped in a Lazy instead, so that dependency
 * is built only if the presenter calls Lazy.get(). The static newInstance takes already-resolved
 * values in the same order as the presenter constructor.
 */
package com.lanvivan.app.presenters.user;

import com.lanvivan.domain.usecase.bookshelf.FollowBookshelfUsecase;
import com.lanvivan.domain.usecase.bookshelf.GetBookshelvesUsecase;
import com.lanvivan.domain.usecase.mixedbooks.GetMixedBooksUsecase;
import com.lanvivan.domain.usecase.user.FollowUserUsecase;
import com.lanvivan.domain.usecase.user.GetAchievementUsecase;
import com.lanvivan.domain.usecase.user.GetUsersUsecase;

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
public final class UserPresenter_Factory implements Factory<UserPresenter> {
  private Provider<GetUsersUsecase> getUsersUsecaseProvider;

  private Provider<GetAchievementUsecase> getAchievementUsecaseProvider;

  private Provider<FollowUserUsecase> followUserUsecaseProvider;

  private Provider<GetMixedBooksUsecase> getMixedBooksUsecaseProvider;

  private Provider<GetBookshelvesUsecase> getBookshelvesUsecaseProvider;

  private Provider<FollowBookshelfUsecase> followBookshelfUsecaseProvider;

  /**
   * This provider's element type is not named here, so get() never calls it directly and passes it
   * on only as an untyped Lazy.
   */
  private Provider createReportUsecaseProvider;

  /**
   * Only stores the providers, so building the factory creates none of the use cases; they come
   * into being in get().
   */
  public UserPresenter_Factory(Provider<GetUsersUsecase> getUsersUsecaseProvider,
      Provider<GetAchievementUsecase> getAchievementUsecaseProvider,
      Provider<FollowUserUsecase> followUserUsecaseProvider,
      Provider<GetMixedBooksUsecase> getMixedBooksUsecaseProvider,
      Provider<GetBookshelvesUsecase> getBookshelvesUsecaseProvider,
      Provider<FollowBookshelfUsecase> followBookshelfUsecaseProvider, Provider createReportUsecaseProvider) {
    this.getUsersUsecaseProvider = getUsersUsecaseProvider;
    this.getAchievementUsecaseProvider = getAchievementUsecaseProvider;
    this.followUserUsecaseProvider = followUserUsecaseProvider;
    this.getMixedBooksUsecaseProvider = getMixedBooksUsecaseProvider;
    this.getBookshelvesUsecaseProvider = getBookshelvesUsecaseProvider;
    this.followBookshelfUsecaseProvider = followBookshelfUsecaseProvider;
    this.createReportUsecaseProvider = createReportUsecaseProvider;
  }

  @Override
  public UserPresenter get() {
    // Arguments are evaluated left to right, so the six eager providers run in declaration order
    // before the Lazy wrapper is made. That wrapper calls createReportUsecaseProvider at most
    // once, on first use, and then returns the cached value.
    return newInstance(
        getUsersUsecaseProvider.get(),
        getAchievementUsecaseProvider.get(),
        followUserUsecaseProvider.get(),
        getMixedBooksUsecaseProvider.get(),
        getBookshelvesUsecaseProvider.get(),
        followBookshelfUsecaseProvider.get(),
        DoubleCheck.lazy(createReportUsecaseProvider));
  }

  /**
   * The parameter list mirrors the UserPresenter constructor one to one, so reordering the
   * presenter's constructor means changing this method and get() together.
   */
  public static UserPresenter newInstance(GetUsersUsecase getUsersUsecase,
      GetAchievementUsecase getAchievementUsecase, FollowUserUsecase followUserUsecase,
      GetMixedBooksUsecase getMixedBooksUsecase, GetBookshelvesUsecase getBookshelvesUsecase,
      FollowBookshelfUsecase followBookshelfUsecase,
      Lazy createReportUsecase) {
    return new UserPresenter(getUsersUsecase, getAchievementUsecase, followUserUsecase, getMixedBooksUsecase, getBookshelvesUsecase, followBookshelfUsecase, createReportUsecase);
  }
}
