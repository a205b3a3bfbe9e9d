/*
 * Supplies a FeatureAvailabilityHelper from ApplicationModule.provideFeatureAvailabilityHelper,
 * unscoped and with no inputs. get() delegates to the static method, so both entry points share
 * one not-null check that throws NullPointerException on a null result.
 */
package com.lanvivan.injection;

import com.lanvivan.feature.FeatureAvailabilityHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideFeatureAvailabilityHelperFactory implements Factory<FeatureAvailabilityHelper> {
  private ApplicationModule module;

  public ApplicationModule_ProvideFeatureAvailabilityHelperFactory(ApplicationModule module) {
    this.module = module;
  }

  public static ApplicationModule_ProvideFeatureAvailabilityHelperFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideFeatureAvailabilityHelperFactory(module);
  }

  public static FeatureAvailabilityHelper provideFeatureAvailabilityHelper(
      ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFeatureAvailabilityHelper());
  }

  @Override
  public FeatureAvailabilityHelper get() {
    // Each call reaches the module method again; nothing is cached.
    return provideFeatureAvailabilityHelper(module);
  }
}
