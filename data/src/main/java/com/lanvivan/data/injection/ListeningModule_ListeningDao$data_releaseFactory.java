/*
 * Supplies the listening DAO by passing the Room database, taken from its provider, to the
 * module's provideListeningDao. The class name drops the Provide prefix, but the module method it
 * calls does carry it.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.LanvivanRoomDatabase;
import com.lanvivan.data.local.dao.ListeningDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is metadata only; this factory calls the module afresh on each get().
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ListeningModule_ListeningDao$data_releaseFactory implements Factory<ListeningDao> {
  private final ListeningModule module;

  private final Provider<LanvivanRoomDatabase> databaseProvider;

  public ListeningModule_ListeningDao$data_releaseFactory(ListeningModule module,
      Provider<LanvivanRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ListeningDao get() {
    return provideListeningDao(module, databaseProvider.get());
  }

  public static ListeningModule_ListeningDao$data_releaseFactory create(ListeningModule module,
      Provider<LanvivanRoomDatabase> databaseProvider) {
    return new ListeningModule_ListeningDao$data_releaseFactory(module, databaseProvider);
  }

  public static ListeningDao provideListeningDao(ListeningModule instance,
      LanvivanRoomDatabase database) {
    // A null DAO from provideListeningDao raises a NullPointerException here instead of later.
    return Preconditions.checkNotNullFromProvides(instance.provideListeningDao(database));
  }
}
