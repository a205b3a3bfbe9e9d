/*
 * Produces SeriesListPresenter objects from a GetSeriesUsecase provider; get() fetches the use
 * case and delegates construction to newInstance, which other code can call with a use case it
 * already has.
 */
package com.lanvivan.app.presenters.series;

import com.lanvivan.domain.usecase.series.GetSeriesUsecase;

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
public final class SeriesListPresenter_Factory implements Factory<SeriesListPresenter> {
  private Provider<GetSeriesUsecase> usecaseProvider;

  public SeriesListPresenter_Factory(Provider<GetSeriesUsecase> usecaseProvider) {
    this.usecaseProvider = usecaseProvider;
  }

  public static SeriesListPresenter newInstance(GetSeriesUsecase usecase) {
    return new SeriesListPresenter(usecase);
  }

  @Override
  public SeriesListPresenter get() {
    // A new presenter is created on every call, and the provider is consulted each time.
    return newInstance(usecaseProvider.get());
  }
}
