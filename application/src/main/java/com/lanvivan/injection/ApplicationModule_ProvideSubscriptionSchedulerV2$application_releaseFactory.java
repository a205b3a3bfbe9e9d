/*
 * Supplies an RxJava 2 io.reactivex.Scheduler from the module's provideSubscriptionSchedulerV2,
 * with one module call per get(). Because this Scheduler type differs from rx.Scheduler, it is a
 * separate binding even when qualified with the same @Named value. No scope is recorded and no
 * instance is cached.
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
public final class ApplicationModule_ProvideSubscriptionSchedulerV2$application_releaseFactory implements Factory<Scheduler> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideSubscriptionSchedulerV2$application_releaseFactory(
      ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideSubscriptionSchedulerV2(module);
  }

  public static ApplicationModule_ProvideSubscriptionSchedulerV2$application_releaseFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideSubscriptionSchedulerV2$application_releaseFactory(module);
  }

  /**
   * A null scheduler from the module raises NullPointerException.
   */
  public static Scheduler provideSubscriptionSchedulerV2(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionSchedulerV2());
  }
}
