/*
 * Supplies the NightModeManager by passing a SunriseSunsetTime to
 * ApplicationModule.provideNightModeManager$application_release. The SunriseSunsetTime Provider is
 * read only inside get(), never at construction, so creating the factory calls none of its inputs.
 * create() and the constructor are equivalent, and the static proxy serves callers that already
 * hold both values. The Singleton scope on the class is not enforced by get(), which builds
 * through the module on every call.
 */
package com.lanvivan.injection;

import com.lanvivan.reader.book.feature.nightmode.NightModeManager;
import com.lanvivan.reader.book.feature.nightmode.time.SunriseSunsetTime;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideNightModeManager$application_releaseFactory implements Factory<NightModeManager> {
  private final ApplicationModule module;

  private final Provider<SunriseSunsetTime> sunriseSunsetTimeProvider;

  public ApplicationModule_ProvideNightModeManager$application_releaseFactory(
      ApplicationModule module, Provider<SunriseSunsetTime> sunriseSunsetTimeProvider) {
    this.module = module;
    this.sunriseSunsetTimeProvider = sunriseSunsetTimeProvider;
  }

  @Override
  public NightModeManager get() {
    // The Provider is read before the module method runs. A null result throws
    // NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(module.provideNightModeManager$application_release(sunriseSunsetTimeProvider.get()));
  }

  public static ApplicationModule_ProvideNightModeManager$application_releaseFactory create(
      ApplicationModule module, Provider<SunriseSunsetTime> sunriseSunsetTimeProvider) {
    return new ApplicationModule_ProvideNightModeManager$application_releaseFactory(
        module, sunriseSunsetTimeProvider);
  }

  /** Proxies {@link ApplicationModule#provideNightModeManager$application_release(SunriseSunsetTime)}. */
  public static NightModeManager provideNightModeManager$application_release(
      ApplicationModule instance, SunriseSunsetTime sunriseSunsetTime) {
    return Preconditions.checkNotNullFromProvides(instance.provideNightModeManager$application_release(sunriseSunsetTime));
  }
}
