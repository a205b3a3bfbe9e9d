/*
 * Supplies an io.reactivex (RxJava 2) Scheduler from
 * ApplicationModule.provideComputationSchedulerV2$application_release under a Named qualifier.
 * get() and the static proxy both call the module method and refuse a null. The binding has no
 * scope, so each get() asks the module again.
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
public final class ApplicationModule_ProvideComputationSchedulerV2$application_releaseFactory implements Factory<Scheduler> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideComputationSchedulerV2$application_releaseFactory(
      ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    // The Named qualifier recorded on the class is what separates this Scheduler from the other
    // io.reactivex Scheduler binding of the same type.
    return Preconditions.checkNotNullFromProvides(module.provideComputationSchedulerV2$application_release());
  }

  public static ApplicationModule_ProvideComputationSchedulerV2$application_releaseFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideComputationSchedulerV2$application_releaseFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideComputationSchedulerV2$application_release()}. */
  public static Scheduler provideComputationSchedulerV2$application_release(
      ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideComputationSchedulerV2$application_release());
  }
}
