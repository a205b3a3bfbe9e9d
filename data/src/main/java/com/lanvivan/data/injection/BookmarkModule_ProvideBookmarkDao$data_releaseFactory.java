/*
 * Supplies a BookmarkDao. It fetches the LanvivanRoomDatabase from its Provider and passes it to
 * BookmarkModule.provideBookmarkDao.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.LanvivanRoomDatabase;
import com.lanvivan.data.local.dao.BookmarkDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope metadata names no scope, unlike the Singleton-marked factories, so this binding is
 * recorded as unscoped.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BookmarkModule_ProvideBookmarkDao$data_releaseFactory implements Factory<BookmarkDao> {
  private final BookmarkModule module;

  private final Provider<LanvivanRoomDatabase> databaseProvider;

  public BookmarkModule_ProvideBookmarkDao$data_releaseFactory(BookmarkModule module,
      Provider<LanvivanRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BookmarkDao get() {
    // Each call asks for the database and calls the module again; the DAO is not kept here.
    return provideBookmarkDao(module, databaseProvider.get());
  }

  public static BookmarkModule_ProvideBookmarkDao$data_releaseFactory create(BookmarkModule module,
      Provider<LanvivanRoomDatabase> databaseProvider) {
    return new BookmarkModule_ProvideBookmarkDao$data_releaseFactory(module, databaseProvider);
  }

  public static BookmarkDao provideBookmarkDao(BookmarkModule instance,
      LanvivanRoomDatabase database) {
    // A null DAO from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideBookmarkDao(database));
  }
}
