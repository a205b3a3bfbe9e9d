/*
 * Gives a MyAchievementsFragment its myAchievementsPresenter. A provider is captured through
 * create or the constructor. injectMembers fetches a MyAchievementsPresenter from it, and
 * injectMyAchievementsPresenter writes it into the fragment.
 */
package com.lanvivan.app.achievements;

import com.lanvivan.app.presenters.achievements.MyAchievementsPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class MyAchievementsFragment_MembersInjector implements MembersInjector<MyAchievementsFragment> {
  private Provider myAchievementsPresenterProvider;

  public MyAchievementsFragment_MembersInjector(
      Provider myAchievementsPresenterProvider) {
    this.myAchievementsPresenterProvider = myAchievementsPresenterProvider;
  }

  /**
   * Returns the MembersInjector interface rather than this concrete class, and wraps the same
   * provider the constructor would.
   */
  public static MembersInjector<MyAchievementsFragment> create(
      Provider myAchievementsPresenterProvider) {
    return new MyAchievementsFragment_MembersInjector(myAchievementsPresenterProvider);
  }

  public static void injectMyAchievementsPresenter(MyAchievementsFragment instance,
      MyAchievementsPresenter myAchievementsPresenter) {
    // There is no null check, so whatever the provider returns, including null, is stored.
    instance.myAchievementsPresenter = myAchievementsPresenter;
  }

  @Override
  public void injectMembers(MyAchievementsFragment instance) {
    injectMyAchievementsPresenter(instance, (MyAchievementsPresenter) myAchievementsPresenterProvider.get());
  }
}
