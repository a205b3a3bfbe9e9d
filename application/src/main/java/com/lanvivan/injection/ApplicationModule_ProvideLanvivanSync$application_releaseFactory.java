/*
 * Supplies the LanvivanSync object from ApplicationModule.provideLanvivanSync$application_release.
 * The factory holds only the final module, and create() does no more than call the constructor.
 * get() calls the module method and passes the result through the not-null check. It does not keep
 * the Singleton scope recorded on the class, so a repeat call builds again.
 */
package com.lanvivan.injection;

import com.lanvivan.datasync.LanvivanSync;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideLanvivanSync$application_releaseFactory implements Factory<LanvivanSync> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideLanvivanSync$application_releaseFactory(
      ApplicationModule module) {
    this.module = module;
  }

  @Override
  public LanvivanSync get() {
    return Preconditions.checkNotNullFromProvides(module.provideLanvivanSync$application_release());
  }

  public static ApplicationModule_ProvideLanvivanSync$application_releaseFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideLanvivanSync$application_releaseFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideLanvivanSync$application_release()}. */
  public static LanvivanSync provideLanvivanSync$application_release(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLanvivanSync$application_release());
  }
}
