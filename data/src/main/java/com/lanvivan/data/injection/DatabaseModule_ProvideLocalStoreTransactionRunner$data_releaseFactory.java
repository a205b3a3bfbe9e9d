/*
 * Wraps a LanvivanRoomDatabase into a LocalStoreTransactionRunner through
 * DatabaseModule.provideLocalStoreTransactionRunner. get pulls the database from its provider and
 * sends it through the static proxy, which throws on a null result. The database is resolved again
 * on every get, because this class stores no runner between calls.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.LanvivanRoomDatabase;
import com.lanvivan.data.local.LocalStoreTransactionRunner;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Provides LocalStoreTransactionRunner built over LanvivanRoomDatabase. The database provider is
 * stored unresolved, so constructing this factory opens nothing.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DatabaseModule_ProvideLocalStoreTransactionRunner$data_releaseFactory implements Factory<LocalStoreTransactionRunner> {
  private final DatabaseModule module;

  private final Provider<LanvivanRoomDatabase> databaseProvider;

  public DatabaseModule_ProvideLocalStoreTransactionRunner$data_releaseFactory(
      DatabaseModule module, Provider<LanvivanRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocalStoreTransactionRunner get() {
    // The database provider is called here, at request time. Any cost or failure of building the
    // database lands on whoever first asks for the runner.
    return proxyProvideLocalStoreTransactionRunner(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideLocalStoreTransactionRunner$data_releaseFactory create(
      DatabaseModule module, Provider<LanvivanRoomDatabase> databaseProvider) {
    return new DatabaseModule_ProvideLocalStoreTransactionRunner$data_releaseFactory(module, databaseProvider);
  }

  public static LocalStoreTransactionRunner proxyProvideLocalStoreTransactionRunner(
      DatabaseModule instance, LanvivanRoomDatabase database) {
    // checkNotNullFromProvides turns a null from provideLocalStoreTransactionRunner into a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalStoreTransactionRunner(database));
  }
}
