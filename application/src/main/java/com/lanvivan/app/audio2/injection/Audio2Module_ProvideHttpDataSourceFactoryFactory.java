/*
 * Supplies the unqualified DefaultHttpDataSource.Factory that both DownloadManager factories
 * consume, obtained from Audio2Module.provideDataSourceFactory with no dependencies of its own.
 * The static accessor is named provideHttpDataSourceFactory, while the module method it calls is
 * provideDataSourceFactory; both entry points throw NullPointerException on a null result.
 */
package com.lanvivan.app.audio2.injection;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class Audio2Module_ProvideHttpDataSourceFactoryFactory implements Factory<DefaultHttpDataSource.Factory> {
  private final Audio2Module module;

  public Audio2Module_ProvideHttpDataSourceFactoryFactory(Audio2Module module) {
    this.module = module;
  }

  @Override
  public DefaultHttpDataSource.Factory get() {
    return Preconditions.checkNotNullFromProvides(module.provideDataSourceFactory());
  }

  public static Audio2Module_ProvideHttpDataSourceFactoryFactory create(Audio2Module module) {
    return new Audio2Module_ProvideHttpDataSourceFactoryFactory(module);
  }

  public static DefaultHttpDataSource.Factory provideHttpDataSourceFactory(Audio2Module instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDataSourceFactory());
  }
}
