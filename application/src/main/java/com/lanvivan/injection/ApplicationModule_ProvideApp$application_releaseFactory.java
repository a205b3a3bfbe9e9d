/*
 * Returns the Lanvivan application object from ApplicationModule.provideApp$application_release
 * through the not-null check, with get() passing the module field to the static method.
 */
package com.lanvivan.injection;

import com.lanvivan.app.Lanvivan;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideApp$application_releaseFactory implements Factory<Lanvivan> {
  private ApplicationModule module;

  public static Lanvivan provideApp$application_release(ApplicationModule instance) {
    // A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideApp$application_release());
  }

  @Override
  public Lanvivan get() {
    return provideApp$application_release(module);
  }
}
