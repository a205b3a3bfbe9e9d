/*
 * Wires a SeriesListPresenter into SeriesListFragment. injectMembers resolves the provider once
 * per call, and injectPresenter stores the result in the fragment's presenter field. The static
 * method lets a caller set the presenter without a provider, and a repeated call replaces the
 * previous value.
 */
package com.lanvivan.app.series;

import com.lanvivan.app.presenters.series.SeriesListPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SeriesListFragment_MembersInjector implements MembersInjector<SeriesListFragment> {
  private final Provider<SeriesListPresenter> presenterProvider;

  public SeriesListFragment_MembersInjector(Provider<SeriesListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SeriesListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SeriesListFragment instance, SeriesListPresenter presenter) {
    instance.presenter = presenter;
  }
}
