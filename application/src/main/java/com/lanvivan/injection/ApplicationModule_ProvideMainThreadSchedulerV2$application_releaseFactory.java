/*
 * Supplies an io.reactivex (RxJava 2) Scheduler from
 * ApplicationModule.provideMainThreadSchedulerV2$application_release, unscoped and
 * Named-qualified. It coexists with an rx 1 Scheduler binding and with another io.reactivex
 * Scheduler factory. The Scheduler's package and the Named qualifier are what keep these bindings
 * apart. get() and the static proxy both reject a null result.
 */
package com.lanvivan.injection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class ApplicationModule_ProvideMainThreadSchedulerV2$application_releaseFactory implements Factory<Scheduler> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideMainThreadSchedulerV2$application_releaseFactory(
      ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return Preconditions.checkNotNullFromProvides(module.provideMainThreadSchedulerV2$application_release());
  }

  public static ApplicationModule_ProvideMainThreadSchedulerV2$application_releaseFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideMainThreadSchedulerV2$application_releaseFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideMainThreadSchedulerV2$application_release()}. */
  public static Scheduler provideMainThreadSchedulerV2$application_release(
      ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMainThreadSchedulerV2$application_release());
  }
}
