/*
 * Supplies a UserAchievementsActivity with a UserAchievementsPresenter. The constructor saves a
 * provider, and injectMembers asks it for a presenter and stores the result in the activity's
 * presenter field through injectPresenter.
 */
package com.lanvivan.app.achievements;

import com.lanvivan.app.presenters.achievements.UserAchievementsPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class UserAchievementsActivity_MembersInjector implements MembersInjector<UserAchievementsActivity> {
  private Provider userAchievementsPresenterProvider;

  public UserAchievementsActivity_MembersInjector(Provider userAchievementsPresenterProvider) {
    this.userAchievementsPresenterProvider = userAchievementsPresenterProvider;
  }

  /**
   * Public and static, so a presenter from any source can be set without going through the
   * provider.
   */
  public static void injectPresenter(UserAchievementsActivity instance,
      UserAchievementsPresenter userAchievementsPresenter) {
    instance.presenter = userAchievementsPresenter;
  }

  @Override
  public void injectMembers(UserAchievementsActivity instance) {
    injectPresenter(instance, (UserAchievementsPresenter) userAchievementsPresenterProvider.get());
  }
}
