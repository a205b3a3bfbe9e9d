/*
 * Supplies an rx (RxJava 1) Scheduler from
 * ApplicationModule.provideMainThreadScheduler$application_release under a Named qualifier. The
 * binding is unscoped, so each get() calls the module again. The static proxy repeats the same
 * not-null-checked call for callers that already hold a module.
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
public final class ApplicationModule_ProvideMainThreadScheduler$application_releaseFactory implements Factory<Scheduler> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideMainThreadScheduler$application_releaseFactory(
      ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    // This shares the rx.Scheduler type with the two schedulers
    // ComicbookDownloaderServiceModule_ProvideDataStorageFactory takes, so only the Named
    // qualifier tells the graph which one to inject where.
    return Preconditions.checkNotNullFromProvides(module.provideMainThreadScheduler$application_release());
  }

  public static ApplicationModule_ProvideMainThreadScheduler$application_releaseFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideMainThreadScheduler$application_releaseFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideMainThreadScheduler$application_release()}. */
  public static Scheduler provideMainThreadScheduler$application_release(
      ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMainThreadScheduler$application_release());
  }
}
