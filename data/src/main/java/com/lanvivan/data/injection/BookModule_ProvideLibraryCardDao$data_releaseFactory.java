/*
 * Supplies a LibraryCardDao. It fetches the LanvivanRoomDatabase from its Provider and asks
 * BookModule.provideLibraryCardDao for the DAO.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.LanvivanRoomDatabase;
import com.lanvivan.data.local.dao.LibraryCardDao;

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
public final class BookModule_ProvideLibraryCardDao$data_releaseFactory implements Factory<LibraryCardDao> {
  private final BookModule module;

  // The database is looked up through this Provider on each get() and is never stored in a field.
  private final Provider<LanvivanRoomDatabase> databaseProvider;

  public BookModule_ProvideLibraryCardDao$data_releaseFactory(BookModule module,
      Provider<LanvivanRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LibraryCardDao get() {
    // Singleton scope is only recorded in the metadata; this method calls the module every time it
    // runs.
    return provideLibraryCardDao(module, databaseProvider.get());
  }

  public static BookModule_ProvideLibraryCardDao$data_releaseFactory create(BookModule module,
      Provider<LanvivanRoomDatabase> databaseProvider) {
    return new BookModule_ProvideLibraryCardDao$data_releaseFactory(module, databaseProvider);
  }

  public static LibraryCardDao provideLibraryCardDao(BookModule instance,
      LanvivanRoomDatabase database) {
    // Guards against a null DAO: a null return becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideLibraryCardDao(database));
  }
}
