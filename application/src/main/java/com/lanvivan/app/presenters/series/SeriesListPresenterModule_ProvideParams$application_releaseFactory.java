/*
 * Exposes the module's provideParams result as a Factory of SeriesRepository.Params, routing get()
 * through the static provideParams so the null check applies on both paths.
 */
package com.lanvivan.app.presenters.series;

import com.lanvivan.domain.repository.SeriesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SeriesListPresenterModule_ProvideParams$application_releaseFactory implements Factory<SeriesRepository.Params> {
  private SeriesListPresenterModule module;

  public static SeriesRepository.Params provideParams(SeriesListPresenterModule module) {
    // Throws a NullPointerException if the module method returns null, so any Params value handed
    // out is non-null.
    return Preconditions.checkNotNullFromProvides(module.provideParams());
  }

  @Override
  public SeriesRepository.Params get() {
    return provideParams(module);
  }
}
