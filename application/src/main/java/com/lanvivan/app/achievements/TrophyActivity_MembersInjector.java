/*
 * Fills the presenter field of a TrophyActivity with a TrophyPresenter obtained from a stored
 * provider. injectMembers does the lookup and cast, then delegates the write to the static
 * injectPresenter.
 */
package com.lanvivan.app.achievements;

import com.lanvivan.app.presenters.achievements.TrophyPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class TrophyActivity_MembersInjector implements MembersInjector<TrophyActivity> {
  private Provider trophyPresenterProvider;

  public TrophyActivity_MembersInjector(Provider trophyPresenterProvider) {
    this.trophyPresenterProvider = trophyPresenterProvider;
  }

  public static void injectPresenter(TrophyActivity instance, TrophyPresenter trophyPresenter) {
    instance.presenter = trophyPresenter;
  }

  @Override
  public void injectMembers(TrophyActivity instance) {
    // A provider of another type fails on this cast.
    injectPresenter(instance, (TrophyPresenter) trophyPresenterProvider.get());
  }
}
