/*
 * Builds a NightModeSettingsPresenter from four dependencies: a Context, a NightModeManager, a
 * SunriseSunsetTime and a Geocoder, each held behind its own provider. get() fetches one value
 * from every provider and passes them to newInstance, which does nothing but call the presenter's
 * constructor. Nothing is cached here, so each get() yields a new presenter built from fresh
 * provider values.
 */
package com.lanvivan.app.reader;

import android.content.Context;
import android.location.Geocoder;

import com.lanvivan.reader.book.feature.nightmode.NightModeManager;
import com.lanvivan.reader.book.feature.nightmode.time.SunriseSunsetTime;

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
public final class NightModeSettingsPresenter_Factory implements Factory<NightModeSettingsPresenter> {
  private Provider<Context> contextProvider;

  private Provider<NightModeManager> nightModeManagerProvider;

  private Provider<SunriseSunsetTime> sunriseSunsetTimeProvider;

  private Provider<Geocoder> geocoderProvider;

  public NightModeSettingsPresenter_Factory(Provider<Context> contextProvider,
      Provider<NightModeManager> nightModeManagerProvider,
      Provider<SunriseSunsetTime> sunriseSunsetTimeProvider, Provider<Geocoder> geocoderProvider) {
    this.contextProvider = contextProvider;
    this.nightModeManagerProvider = nightModeManagerProvider;
    this.sunriseSunsetTimeProvider = sunriseSunsetTimeProvider;
    this.geocoderProvider = geocoderProvider;
  }

  @Override
  public NightModeSettingsPresenter get() {
    // Java evaluates arguments left to right, so the context provider is asked first and the
    // geocoder provider last. An exception from any provider stops the work before the presenter
    // constructor runs.
    return newInstance(contextProvider.get(), nightModeManagerProvider.get(), sunriseSunsetTimeProvider.get(), geocoderProvider.get());
  }

  public static NightModeSettingsPresenter newInstance(Context context,
      NightModeManager nightModeManager, SunriseSunsetTime sunriseSunsetTime,
      Geocoder geocoder) {
    return new NightModeSettingsPresenter(context, nightModeManager, sunriseSunsetTime, geocoder);
  }
}
