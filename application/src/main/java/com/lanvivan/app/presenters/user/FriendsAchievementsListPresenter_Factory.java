/*
 * Creates FriendsAchievementsListPresenter instances from a single GetFriendsAchievementsUsecase.
 * The constructor keeps the provider, and each get() resolves it eagerly and hands the result to
 * newInstance. Callers that already own the use case can call newInstance directly.
 */
package com.lanvivan.app.presenters.user;

import com.lanvivan.domain.usecase.user.GetFriendsAchievementsUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FriendsAchievementsListPresenter_Factory
    implements Factory<FriendsAchievementsListPresenter> {
  private Provider<GetFriendsAchievementsUsecase> friendsAchievementsUsecaseProvider;

  public FriendsAchievementsListPresenter_Factory(
      Provider<GetFriendsAchievementsUsecase> friendsAchievementsUsecaseProvider) {
    this.friendsAchievementsUsecaseProvider = friendsAchievementsUsecaseProvider;
  }

  @Override
  public FriendsAchievementsListPresenter get() {
    // The use case is resolved when the presenter is created, not deferred, so any exception from
    // the provider surfaces from this get() call.
    return newInstance(friendsAchievementsUsecaseProvider.get());
  }

  public static FriendsAchievementsListPresenter newInstance(
      GetFriendsAchievementsUsecase friendsAchievementsUsecase) {
    return new FriendsAchievementsListPresenter(friendsAchievementsUsecase);
  }
}
