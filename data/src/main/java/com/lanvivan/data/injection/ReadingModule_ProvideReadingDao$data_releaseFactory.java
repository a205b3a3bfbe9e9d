/*
 * Supplies a ReadingDao by passing the LanvivanRoomDatabase from its provider to ReadingModule's
 * provideReadingDao. This is the same shape as the quote DAO binding, but it goes through
 * ReadingModule. The constructor and create only store references, and all the work runs in get().
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.LanvivanRoomDatabase;
import com.lanvivan.data.local.dao.ReadingDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is metadata for Dagger, and this class never reuses a DAO between calls.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class ReadingModule_ProvideReadingDao$data_releaseFactory implements Factory<ReadingDao> {
  private final ReadingModule module;

  private final Provider<LanvivanRoomDatabase> databaseProvider;

  public ReadingModule_ProvideReadingDao$data_releaseFactory(ReadingModule module,
      Provider<LanvivanRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ReadingDao get() {
    // The database provider is called at the moment a DAO is requested, not when the factory is
    // built.
    return proxyProvideReadingDao(module, databaseProvider.get());
  }

  public static ReadingModule_ProvideReadingDao$data_releaseFactory create(ReadingModule module,
      Provider<LanvivanRoomDatabase> databaseProvider) {
    return new ReadingModule_ProvideReadingDao$data_releaseFactory(module, databaseProvider);
  }

  public static ReadingDao proxyProvideReadingDao(ReadingModule instance,
      LanvivanRoomDatabase database) {
    // checkNotNullFromProvides throws a NullPointerException if provideReadingDao gives back null.
    return Preconditions.checkNotNullFromProvides(instance.provideReadingDao(database));
  }
}
