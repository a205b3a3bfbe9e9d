/*
 * Supplies TrophyPresenter instances: get resolves the trophy and achievement use-case providers
 * stored by the constructor and hands them to newInstance, which calls the presenter constructor.
 */
package com.lanvivan.app.presenters.achievements;

import com.lanvivan.domain.usecase.user.GetAchievementUsecase;
import com.lanvivan.domain.usecase.user.GetTrophyUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class TrophyPresenter_Factory implements Factory<TrophyPresenter> {
  private Provider<GetTrophyUsecase> getTrophyUsecaseProvider;

  private Provider<GetAchievementUsecase> getAchievementUsecaseProvider;

  public TrophyPresenter_Factory(
      Provider<GetTrophyUsecase> getTrophyUsecaseProvider,
      Provider<GetAchievementUsecase> getAchievementUsecaseProvider) {
    this.getTrophyUsecaseProvider = getTrophyUsecaseProvider;
    this.getAchievementUsecaseProvider = getAchievementUsecaseProvider;
  }

  @Override
  public TrophyPresenter get() {
    // The trophy use case goes first, then the achievement use case, matching the presenter
    // constructor's parameter order.
    return newInstance(getTrophyUsecaseProvider.get(), getAchievementUsecaseProvider.get());
  }

  public static TrophyPresenter newInstance(
      GetTrophyUsecase getTrophyUsecase, GetAchievementUsecase getAchievementUsecase) {
    return new TrophyPresenter(getTrophyUsecase, getAchievementUsecase);
  }
}
