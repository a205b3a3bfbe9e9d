/*
 * Hands out the ViewingDao binding by asking ViewingModule.provideViewingDao for it, given the
 * LanvivanRoomDatabase pulled from databaseProvider. The database is looked up only when get()
 * runs, not when the factory is created through create() or the constructor.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.LanvivanRoomDatabase;
import com.lanvivan.data.local.dao.ViewingDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Scope is only recorded here as singleton metadata; get() still calls the module each time it
 * runs.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ViewingModule_ProvideViewingDao$data_releaseFactory implements Factory<ViewingDao> {
  private final ViewingModule module;

  private final javax.inject.Provider<LanvivanRoomDatabase> databaseProvider;

  public ViewingModule_ProvideViewingDao$data_releaseFactory(ViewingModule module,
      javax.inject.Provider<LanvivanRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ViewingDao get() {
    // Each call resolves the database afresh from its provider before asking the module for the
    // DAO.
    return proxyProvideViewingDao(module, databaseProvider.get());
  }

  public static ViewingModule_ProvideViewingDao$data_releaseFactory create(ViewingModule module,
      javax.inject.Provider<LanvivanRoomDatabase> databaseProvider) {
    return new ViewingModule_ProvideViewingDao$data_releaseFactory(module, databaseProvider);
  }

  public static ViewingDao proxyProvideViewingDao(ViewingModule instance,
      LanvivanRoomDatabase db) {
    // A null DAO from the module is rejected with a NullPointerException by
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideViewingDao(db));
  }
}
