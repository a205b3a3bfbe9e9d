/*
 * Supplies the domain-layer Analytics object from
 * ApplicationModule.provideDomainAnalytics$application_release. create() wraps the module in a new
 * factory, and get() calls the module method through the not-null check. The static proxy does the
 * same for callers that already hold a module. The Singleton scope recorded on the class is not
 * enforced by get() itself.
 */
package com.lanvivan.injection;

import com.lanvivan.domain.utils.analytics.Analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideDomainAnalytics$application_releaseFactory implements Factory<Analytics> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideDomainAnalytics$application_releaseFactory(
      ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Analytics get() {
    return Preconditions.checkNotNullFromProvides(module.provideDomainAnalytics$application_release());
  }

  public static ApplicationModule_ProvideDomainAnalytics$application_releaseFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideDomainAnalytics$application_releaseFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideDomainAnalytics$application_release()}. */
  public static Analytics provideDomainAnalytics$application_release(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDomainAnalytics$application_release());
  }
}
