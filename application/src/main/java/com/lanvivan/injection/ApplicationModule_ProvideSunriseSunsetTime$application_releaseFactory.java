/*
 * Supplies SunriseSunsetTime by calling the module's no-argument provideSunriseSunsetTime. The
 * singleton scope metadata tells the component to keep one instance, but this factory does no
 * caching of its own. Each get() calls the module again, so code that calls get() directly does
 * not share an instance.
 */
package com.lanvivan.injection;

import com.lanvivan.reader.book.feature.nightmode.time.SunriseSunsetTime;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideSunriseSunsetTime$application_releaseFactory implements Factory<SunriseSunsetTime> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideSunriseSunsetTime$application_releaseFactory(
      ApplicationModule module) {
    this.module = module;
  }

  @Override
  public SunriseSunsetTime get() {
    return provideSunriseSunsetTime(module);
  }

  public static ApplicationModule_ProvideSunriseSunsetTime$application_releaseFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideSunriseSunsetTime$application_releaseFactory(module);
  }

  /**
   * A null value from the module raises NullPointerException.
   */
  public static SunriseSunsetTime provideSunriseSunsetTime(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSunriseSunsetTime());
  }
}
