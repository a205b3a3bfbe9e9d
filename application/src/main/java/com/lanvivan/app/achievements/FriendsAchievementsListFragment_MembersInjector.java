/*
 * Sets the friendsAchievementsListPresenter field on a FriendsAchievementsListFragment. The
 * constructor holds a provider, and injectMembers pulls a FriendsAchievementsListPresenter from
 * it, casts it, and hands it to the static setter. A caller may also use that setter directly with
 * its own presenter.
 */
package com.lanvivan.app.achievements;

import com.lanvivan.app.presenters.user.FriendsAchievementsListPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class FriendsAchievementsListFragment_MembersInjector implements MembersInjector<FriendsAchievementsListFragment> {
  private Provider friendsAchievementsListPresenterProvider;

  public FriendsAchievementsListFragment_MembersInjector(Provider friendsAchievementsListPresenterProvider) {
    this.friendsAchievementsListPresenterProvider = friendsAchievementsListPresenterProvider;
  }

  public static void injectFriendsAchievementsListPresenter(FriendsAchievementsListFragment instance,
      FriendsAchievementsListPresenter friendsAchievementsListPresenter) {
    instance.friendsAchievementsListPresenter = friendsAchievementsListPresenter;
  }

  @Override
  public void injectMembers(FriendsAchievementsListFragment instance) {
    // Each call fetches from the provider again, so repeated injection may replace an earlier
    // presenter.
    injectFriendsAchievementsListPresenter(instance, (FriendsAchievementsListPresenter) friendsAchievementsListPresenterProvider.get());
  }
}
