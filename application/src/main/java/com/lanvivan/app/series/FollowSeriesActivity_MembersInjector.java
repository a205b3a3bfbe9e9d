/*
 * Injects a FollowSeriesPresenter into FollowSeriesActivity. injectMembers gets one presenter from
 * the provider, and injectPresenter assigns it to the activity's presenter field. Because the
 * field is written directly, it must stay visible to this package. Calling injectMembers again
 * overwrites the earlier presenter.
 */
package com.lanvivan.app.series;

import com.lanvivan.app.presenters.series.FollowSeriesPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class FollowSeriesActivity_MembersInjector implements MembersInjector<FollowSeriesActivity> {
  private final Provider<FollowSeriesPresenter> presenterProvider;

  public FollowSeriesActivity_MembersInjector(Provider<FollowSeriesPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(FollowSeriesActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(FollowSeriesActivity instance,
      FollowSeriesPresenter presenter) {
    instance.presenter = presenter;
  }
}
