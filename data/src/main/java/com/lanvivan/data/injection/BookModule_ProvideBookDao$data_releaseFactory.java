/*
 * Supplies BookDao from the Room database via BookModule.provideBookDao. It follows the same path
 * as the other DAO bindings but carries Singleton scope metadata. get() resolves the database and
 * forwards to the static helper, which rejects null.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.LanvivanRoomDatabase;
import com.lanvivan.data.local.dao.BookDao;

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
public final class BookModule_ProvideBookDao$data_releaseFactory implements Factory<BookDao> {
  private final BookModule module;

  private final Provider<LanvivanRoomDatabase> databaseProvider;

  public BookModule_ProvideBookDao$data_releaseFactory(BookModule module,
      Provider<LanvivanRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BookDao get() {
    // The database provider is asked on each call, so no database is touched before the first DAO
    // request.
    return provideBookDao(module, databaseProvider.get());
  }

  public static BookModule_ProvideBookDao$data_releaseFactory create(BookModule module,
      Provider<LanvivanRoomDatabase> databaseProvider) {
    return new BookModule_ProvideBookDao$data_releaseFactory(module, databaseProvider);
  }

  public static BookDao provideBookDao(BookModule instance, LanvivanRoomDatabase database) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideBookDao(database));
  }
}
