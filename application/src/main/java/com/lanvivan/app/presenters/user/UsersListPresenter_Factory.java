/*
 * Builds UsersListPresenter from user-list query parameters, a users use case, a follow-user use
 * case and a book-recommendation dependency. The first three are resolved eagerly on each get().
 * The recommendation provider is wrapped in a Lazy, so it is created only if the presenter asks
 * for it.
 */
package com.lanvivan.app.presenters.user;

import com.lanvivan.domain.repository.UserRepository;
import com.lanvivan.domain.usecase.user.FollowUserUsecase;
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
public final class UsersListPresenter_Factory implements Factory<UsersListPresenter> {
  private Provider<UserRepository.Params> paramsProvider;

  private Provider<GetUsersUsecase> getUsersUsecaseProvider;

  private Provider<FollowUserUsecase> followUserUsecaseProvider;

  /**
   * Untyped provider whose value reaches the presenter only through a Lazy.
   */
  private Provider recommendBookUsecaseProvider;

  public UsersListPresenter_Factory(Provider<UserRepository.Params> paramsProvider,
      Provider<GetUsersUsecase> getUsersUsecaseProvider,
      Provider<FollowUserUsecase> followUserUsecaseProvider, Provider recommendBookUsecaseProvider) {
    this.paramsProvider = paramsProvider;
    this.getUsersUsecaseProvider = getUsersUsecaseProvider;
    this.followUserUsecaseProvider = followUserUsecaseProvider;
    this.recommendBookUsecaseProvider = recommendBookUsecaseProvider;
  }

  @Override
  public UsersListPresenter get() {
    // Params is fetched first, so its value is fixed when the presenter is created. A new
    // DoubleCheck wrapper per call means each presenter resolves the recommendation dependency
    // separately, and at most once.
    return newInstance(
        paramsProvider.get(),
        getUsersUsecaseProvider.get(),
        followUserUsecaseProvider.get(),
        DoubleCheck.lazy(recommendBookUsecaseProvider));
  }

  public static UsersListPresenter newInstance(UserRepository.Params params, GetUsersUsecase getUsersUsecase,
      FollowUserUsecase followUserUsecase, Lazy recommendBookUsecase) {
    return new UsersListPresenter(params, getUsersUsecase, followUserUsecase, recommendBookUsecase);
  }
}
