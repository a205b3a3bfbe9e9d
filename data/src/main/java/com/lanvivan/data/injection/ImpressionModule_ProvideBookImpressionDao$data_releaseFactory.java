/*
 * Returns a BookImpressionDao by passing the LanvivanRoomDatabase to
 * ImpressionModule.provideBookImpressionDao. The constructor and create store the database
 * provider without calling it. get resolves the database and sends it through the static proxy,
 * which rejects a null DAO.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.LanvivanRoomDatabase;
import com.lanvivan.data.local.dao.impression.BookImpressionDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Obtains BookImpressionDao from LanvivanRoomDatabase. It uses the same database type as the
 * audiobook and comicbook DAO factories.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ImpressionModule_ProvideBookImpressionDao$data_releaseFactory implements Factory<BookImpressionDao> {
  private final ImpressionModule module;

  /**
   * Resolving this provider depends on the database factory, which in turn resolves a
   * PrefsRepository before it builds the database.
   */
  private final Provider<LanvivanRoomDatabase> databaseProvider;

  public ImpressionModule_ProvideBookImpressionDao$data_releaseFactory(ImpressionModule module,
      Provider<LanvivanRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BookImpressionDao get() {
    // The database is requested on each call, so this factory never keeps a DAO between calls.
    return proxyProvideBookImpressionDao(module, databaseProvider.get());
  }

  public static ImpressionModule_ProvideBookImpressionDao$data_releaseFactory create(
      ImpressionModule module, Provider<LanvivanRoomDatabase> databaseProvider) {
    return new ImpressionModule_ProvideBookImpressionDao$data_releaseFactory(module, databaseProvider);
  }

  public static BookImpressionDao proxyProvideBookImpressionDao(ImpressionModule instance,
      LanvivanRoomDatabase database) {
    // checkNotNullFromProvides throws a NullPointerException when provideBookImpressionDao gives
    // back null.
    return Preconditions.checkNotNullFromProvides(instance.provideBookImpressionDao(database));
  }
}
