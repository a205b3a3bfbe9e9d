/*
 * Supplies FollowSeriesPresenter instances by taking a FollowSeriesUsecase from the injected
 * provider in get() and passing it through newInstance to the presenter constructor.
 */
package com.lanvivan.app.presenters.series;

import com.lanvivan.domain.usecase.series.FollowSeriesUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FollowSeriesPresenter_Factory implements Factory<FollowSeriesPresenter> {
  private Provider<FollowSeriesUsecase> usecaseProvider;

  public FollowSeriesPresenter_Factory(Provider<FollowSeriesUsecase> usecaseProvider) {
    this.usecaseProvider = usecaseProvider;
  }

  public static FollowSeriesPresenter newInstance(FollowSeriesUsecase usecase) {
    return new FollowSeriesPresenter(usecase);
  }

  @Override
  public FollowSeriesPresenter get() {
    // Each get() builds a fresh presenter; whether the use case itself is shared depends on the
    // provider given to the constructor.
    return newInstance(usecaseProvider.get());
  }
}
