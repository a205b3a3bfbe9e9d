/*
 * Supplies an RxJava 1 rx.Scheduler from the module's provideSubscriptionScheduler, with one
 * module call per get(). The qualifier metadata records that the binding carries a @Named
 * qualifier, so an injection site must use the same name to receive it. No scope is recorded, and
 * nothing here caches the scheduler.
 */
package com.lanvivan.injection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import rx.Scheduler;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class ApplicationModule_ProvideSubscriptionScheduler$application_releaseFactory implements Factory<Scheduler> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideSubscriptionScheduler$application_releaseFactory(
      ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideSubscriptionScheduler(module);
  }

  public static ApplicationModule_ProvideSubscriptionScheduler$application_releaseFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideSubscriptionScheduler$application_releaseFactory(module);
  }

  /**
   * A null scheduler from the module becomes a NullPointerException here.
   */
  public static Scheduler provideSubscriptionScheduler(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionScheduler());
  }
}
