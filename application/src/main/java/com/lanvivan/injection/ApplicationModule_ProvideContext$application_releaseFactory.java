/*
 * Supplies the Android Context from ApplicationModule.provideContext$application_release. The
 * binding is unscoped, so each get() calls the module again, and both get() and the static proxy
 * reject a null result.
 */
package com.lanvivan.injection;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideContext$application_releaseFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideContext$application_releaseFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Other factories pull their Context through a Provider. A null from the module therefore
    // fails here, inside their get(), before it can reach their module methods.
    return Preconditions.checkNotNullFromProvides(module.provideContext$application_release());
  }

  public static ApplicationModule_ProvideContext$application_releaseFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideContext$application_releaseFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideContext$application_release()}. */
  public static Context provideContext$application_release(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideContext$application_release());
  }
}
