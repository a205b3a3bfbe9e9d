/*
 * Produces a DownloaderDatabase by calling DatabaseModule.provideDownloaderDatabase with no inputs
 * other than the module. get goes straight through the static proxy, which rejects a null result.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.downloader.DownloaderDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DatabaseModule_ProvideDownloaderDatabase$data_releaseFactory implements Factory<DownloaderDatabase> {
  private final DatabaseModule module;

  public DatabaseModule_ProvideDownloaderDatabase$data_releaseFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public DownloaderDatabase get() {
    // There is no provider to resolve, so each call goes straight to the module method.
    return proxyProvideDownloaderDatabase(module);
  }

  public static DatabaseModule_ProvideDownloaderDatabase$data_releaseFactory create(
      DatabaseModule module) {
    return new DatabaseModule_ProvideDownloaderDatabase$data_releaseFactory(module);
  }

  public static DownloaderDatabase proxyProvideDownloaderDatabase(DatabaseModule instance) {
    // If provideDownloaderDatabase returns null, a NullPointerException is thrown here.
    return Preconditions.checkNotNullFromProvides(instance.provideDownloaderDatabase());
  }
}
