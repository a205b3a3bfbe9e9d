/*
 * Creates the local DatabasesStoreLocal from two databases: LanvivanRoomDatabase and
 * DownloaderDatabase. The constructor and create only record the module and the two database
 * providers. get resolves both providers and passes them through the static proxy to
 * CommonModule.provideDatabasesStoreLocal, and the proxy refuses a null result. No result is
 * cached here, so each get reaches both providers again.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.downloader.DownloaderDatabase;
import com.lanvivan.data.local.LanvivanRoomDatabase;
import com.lanvivan.data.local.store.DatabasesStoreLocal;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CommonModule_ProvideDatabasesStoreLocal$data_releaseFactory implements Factory<DatabasesStoreLocal> {
  private final CommonModule module;

  /**
   * This provider yields the same LanvivanRoomDatabase type that the DatabaseModule factory builds
   * from a PrefsRepository.
   */
  private final Provider<LanvivanRoomDatabase> databaseProvider;

  /**
   * This provider yields the DownloaderDatabase type that the no-argument DatabaseModule factory
   * builds.
   */
  private final Provider<DownloaderDatabase> downloaderDatabaseProvider;

  public CommonModule_ProvideDatabasesStoreLocal$data_releaseFactory(CommonModule module,
      Provider<LanvivanRoomDatabase> databaseProvider,
      Provider<DownloaderDatabase> downloaderDatabaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.downloaderDatabaseProvider = downloaderDatabaseProvider;
  }

  @Override
  public DatabasesStoreLocal get() {
    // Arguments are evaluated left to right, so the Room database is requested before the
    // downloader database. Any failure opening the first one happens before the second is touched.
    return proxyProvideDatabasesStoreLocal(module, databaseProvider.get(), downloaderDatabaseProvider.get());
  }

  public static CommonModule_ProvideDatabasesStoreLocal$data_releaseFactory create(
      CommonModule module, Provider<LanvivanRoomDatabase> databaseProvider,
      Provider<DownloaderDatabase> downloaderDatabaseProvider) {
    return new CommonModule_ProvideDatabasesStoreLocal$data_releaseFactory(module, databaseProvider, downloaderDatabaseProvider);
  }

  public static DatabasesStoreLocal proxyProvideDatabasesStoreLocal(CommonModule instance,
      LanvivanRoomDatabase database, DownloaderDatabase downloaderDatabase) {
    // If provideDatabasesStoreLocal returns null, checkNotNullFromProvides throws instead of
    // passing null on.
    return Preconditions.checkNotNullFromProvides(instance.provideDatabasesStoreLocal(database, downloaderDatabase));
  }
}
