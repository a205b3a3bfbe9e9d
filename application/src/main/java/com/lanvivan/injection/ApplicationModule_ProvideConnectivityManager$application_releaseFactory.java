/*
 * Supplies Android's android.net.ConnectivityManager, a different type from the downloader's own
 * ConnectivityManager, from ApplicationModule.provideConnectivityManager$application_release.
 * get() reads only the final module field and passes the result through the not-null check. The
 * Singleton scope recorded on the class is left to whatever holds on to the result.
 */
package com.lanvivan.injection;

import android.net.ConnectivityManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideConnectivityManager$application_releaseFactory implements Factory<ConnectivityManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideConnectivityManager$application_releaseFactory(
      ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ConnectivityManager get() {
    // A null from the module surfaces here as a NullPointerException at injection time.
    return Preconditions.checkNotNullFromProvides(module.provideConnectivityManager$application_release());
  }

  public static ApplicationModule_ProvideConnectivityManager$application_releaseFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideConnectivityManager$application_releaseFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideConnectivityManager$application_release()}. */
  public static ConnectivityManager provideConnectivityManager$application_release(
      ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideConnectivityManager$application_release());
  }
}
