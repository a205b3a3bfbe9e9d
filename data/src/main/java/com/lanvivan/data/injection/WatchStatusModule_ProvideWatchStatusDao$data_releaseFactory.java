/*
 * Supplies the WatchStatusDao binding: get() takes the LanvivanRoomDatabase from databaseProvider
 * and asks WatchStatusModule.provideWatchStatusDao for the DAO. It mirrors the ViewingDao factory,
 * with both DAOs drawn from the same database type.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.LanvivanRoomDatabase;
import com.lanvivan.data.local.dao.WatchStatusDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class WatchStatusModule_ProvideWatchStatusDao$data_releaseFactory implements Factory<WatchStatusDao> {
  private final WatchStatusModule module;

  /**
   * Resolved only when get() runs, so building the factory does not touch the database.
   */
  private final javax.inject.Provider<LanvivanRoomDatabase> databaseProvider;

  public WatchStatusModule_ProvideWatchStatusDao$data_releaseFactory(WatchStatusModule module,
      javax.inject.Provider<LanvivanRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public WatchStatusDao get() {
    // Every call goes back to the module, because this factory keeps no instance even though its
    // scope metadata says singleton.
    return proxyProvideWatchStatusDao(module, databaseProvider.get());
  }

  public static WatchStatusModule_ProvideWatchStatusDao$data_releaseFactory create(
      WatchStatusModule module,
      javax.inject.Provider<LanvivanRoomDatabase> databaseProvider) {
    return new WatchStatusModule_ProvideWatchStatusDao$data_releaseFactory(module, databaseProvider);
  }

  public static WatchStatusDao proxyProvideWatchStatusDao(WatchStatusModule instance,
      LanvivanRoomDatabase db) {
    // checkNotNullFromProvides throws a NullPointerException if the module hands back null.
    return Preconditions.checkNotNullFromProvides(instance.provideWatchStatusDao(db));
  }
}
