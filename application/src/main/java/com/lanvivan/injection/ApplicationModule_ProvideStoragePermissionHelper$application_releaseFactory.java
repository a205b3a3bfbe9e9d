/*
 * Supplies the storage availability helper. Each get() first asks contextProvider for a Context
 * and then passes it to the module's provideStorageAvailabilityHelper. The class carries singleton
 * scope metadata but keeps no instance itself, so every direct get() call runs the module method
 * again. A single shared helper therefore depends on the component wrapping this factory.
 */
package com.lanvivan.injection;

import android.content.Context;

import com.lanvivan.downloader.base.utils.IStorageAvailabilityHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideStoragePermissionHelper$application_releaseFactory implements Factory<IStorageAvailabilityHelper> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideStoragePermissionHelper$application_releaseFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IStorageAvailabilityHelper get() {
    return provideStoragePermissionHelper(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideStoragePermissionHelper$application_releaseFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideStoragePermissionHelper$application_releaseFactory(module, contextProvider);
  }

  /**
   * Delegates to the module's provideStorageAvailabilityHelper, so look under that name when
   * changing the binding. A null result raises NullPointerException.
   */
  public static IStorageAvailabilityHelper provideStoragePermissionHelper(ApplicationModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideStorageAvailabilityHelper(context));
  }
}
