/*
 * Creates AppRaterHandleResultActivityPresenter objects through its no-argument constructor; the
 * presenter needs no dependencies, so the factory holds no providers.
 */
package com.lanvivan.app.presenters;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppRaterHandleResultActivityPresenter_Factory implements Factory<AppRaterHandleResultActivityPresenter> {
  @Override
  public AppRaterHandleResultActivityPresenter get() {
    // Each call builds a new presenter; no instance is reused.
    return newInstance();
  }

  /**
   * Usable without a factory object.
   */
  public static AppRaterHandleResultActivityPresenter newInstance() {
    return new AppRaterHandleResultActivityPresenter();
  }

  private static final class InstanceHolder {
    private static final AppRaterHandleResultActivityPresenter_Factory INSTANCE = new AppRaterHandleResultActivityPresenter_Factory();
  }
}
