/*
 * Obtains a ComicCardDao from the LanvivanRoomDatabase. get() resolves the database through its
 * provider, calls ComicbookModule.provideComicCardDao with it, and rejects a null result. Its
 * output feeds the ComicCardStoreLocal factory in this package.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.LanvivanRoomDatabase;
import com.lanvivan.data.local.dao.ComicCardDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ComicbookModule_ProvideComicCardDao$data_releaseFactory implements Factory<ComicCardDao> {
  private final ComicbookModule module;

  private final Provider<LanvivanRoomDatabase> databaseProvider;

  public ComicbookModule_ProvideComicCardDao$data_releaseFactory(ComicbookModule module,
      Provider<LanvivanRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ComicCardDao get() {
    // No instance is cached here, so each call asks the database provider again and reruns the
    // module method. Any single-instance behaviour has to come from whatever holds this factory.
    return provideComicCardDao(module, databaseProvider.get());
  }

  public static ComicbookModule_ProvideComicCardDao$data_releaseFactory create(
      ComicbookModule module, Provider<LanvivanRoomDatabase> databaseProvider) {
    return new ComicbookModule_ProvideComicCardDao$data_releaseFactory(module, databaseProvider);
  }

  public static ComicCardDao provideComicCardDao(ComicbookModule instance,
      LanvivanRoomDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideComicCardDao(database));
  }
}
