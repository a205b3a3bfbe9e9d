/*
 * Produces a ComicbookImpressionDao by handing the LanvivanRoomDatabase to
 * ImpressionModule.provideComicbookImpressionDao. The constructor and create keep the database
 * provider for later use. get resolves the database, then returns the module's DAO through the
 * static proxy, which rejects null.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.LanvivanRoomDatabase;
import com.lanvivan.data.local.dao.impression.ComicbookImpressionDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Obtains ComicbookImpressionDao from LanvivanRoomDatabase. It shares that database type with the
 * audiobook and book DAO factories.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ImpressionModule_ProvideComicbookImpressionDao$data_releaseFactory implements Factory<ComicbookImpressionDao> {
  private final ImpressionModule module;

  /**
   * Calling this provider may build the database. The database factory first resolves a
   * PrefsRepository, so that runs before this DAO can exist.
   */
  private final Provider<LanvivanRoomDatabase> databaseProvider;

  public ImpressionModule_ProvideComicbookImpressionDao$data_releaseFactory(
      ImpressionModule module, Provider<LanvivanRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ComicbookImpressionDao get() {
    // Each get resolves the database again and asks the module for a DAO, because no DAO is cached
    // in this class.
    return proxyProvideComicbookImpressionDao(module, databaseProvider.get());
  }

  public static ImpressionModule_ProvideComicbookImpressionDao$data_releaseFactory create(
      ImpressionModule module, Provider<LanvivanRoomDatabase> databaseProvider) {
    return new ImpressionModule_ProvideComicbookImpressionDao$data_releaseFactory(module, databaseProvider);
  }

  public static ComicbookImpressionDao proxyProvideComicbookImpressionDao(ImpressionModule instance,
      LanvivanRoomDatabase database) {
    // If provideComicbookImpressionDao returns null, checkNotNullFromProvides throws instead of
    // passing null on.
    return Preconditions.checkNotNullFromProvides(instance.provideComicbookImpressionDao(database));
  }
}
