/*
 * Creates the LanvivanRoomDatabase by resolving a PrefsRepository and passing it to
 * DatabaseModule.provideLanvivanRoomDatabase. The constructor and create hold the preferences
 * provider unresolved until get runs. get resolves it first and only then calls the module through
 * the static proxy, which rejects null.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.LanvivanRoomDatabase;
import com.lanvivan.domain.repository.PrefsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Builds LanvivanRoomDatabase from a PrefsRepository. The local store, the transaction runner and
 * the impression DAO factories all take this database. That puts it ahead of them in their
 * dependency chains.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DatabaseModule_ProvideLanvivanRoomDatabase$data_releaseFactory implements Factory<LanvivanRoomDatabase> {
  private final DatabaseModule module;

  /**
   * Resolved only inside get, so constructing this factory does not build the preferences
   * repository.
   */
  private final Provider<PrefsRepository> prefsRepositoryProvider;

  public DatabaseModule_ProvideLanvivanRoomDatabase$data_releaseFactory(DatabaseModule module,
      Provider<PrefsRepository> prefsRepositoryProvider) {
    this.module = module;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
  }

  @Override
  public LanvivanRoomDatabase get() {
    // The preferences repository must resolve before the database can be built. A failure in that
    // provider means no database call is made at all.
    return proxyProvideLanvivanRoomDatabase(module, prefsRepositoryProvider.get());
  }

  public static DatabaseModule_ProvideLanvivanRoomDatabase$data_releaseFactory create(
      DatabaseModule module, Provider<PrefsRepository> prefsRepositoryProvider) {
    return new DatabaseModule_ProvideLanvivanRoomDatabase$data_releaseFactory(module, prefsRepositoryProvider);
  }

  public static LanvivanRoomDatabase proxyProvideLanvivanRoomDatabase(DatabaseModule instance,
      PrefsRepository prefsRepository) {
    // A null database from the module is turned into a NullPointerException by
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideLanvivanRoomDatabase(prefsRepository));
  }
}
