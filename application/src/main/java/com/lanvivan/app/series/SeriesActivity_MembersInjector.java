/*
 * Sets SeriesActivity's presenter. Each injectMembers call takes one SeriesPresenter from the
 * provider and hands it to the static injectPresenter, which assigns the activity's presenter
 * field directly. That direct write requires the field to be non-private.
 */
package com.lanvivan.app.series;

import com.lanvivan.app.presenters.series.SeriesPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SeriesActivity_MembersInjector implements MembersInjector<SeriesActivity> {
  private final Provider<SeriesPresenter> presenterProvider;

  public SeriesActivity_MembersInjector(Provider<SeriesPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SeriesActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SeriesActivity instance, SeriesPresenter presenter) {
    instance.presenter = presenter;
  }
}
