/*
 * Supplies an android.location.Geocoder from
 * ApplicationModule.provideGeocoder$application_release. Both get() and the static proxy call the
 * module method and reject a null. The Singleton scope recorded on the class is not kept by get(),
 * which asks the module anew each time.
 */
package com.lanvivan.injection;

import android.location.Geocoder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideGeocoder$application_releaseFactory implements Factory<Geocoder> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideGeocoder$application_releaseFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Geocoder get() {
    // Throws NullPointerException here if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideGeocoder$application_release());
  }

  public static ApplicationModule_ProvideGeocoder$application_releaseFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideGeocoder$application_releaseFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideGeocoder$application_release()}. */
  public static Geocoder provideGeocoder$application_release(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGeocoder$application_release());
  }
}
