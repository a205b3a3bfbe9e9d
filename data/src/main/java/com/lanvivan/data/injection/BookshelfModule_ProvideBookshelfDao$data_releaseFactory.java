/*
 * Supplies a BookshelfDao. It fetches the LanvivanRoomDatabase from its Provider and passes it to
 * BookshelfModule.provideBookshelfDao.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.LanvivanRoomDatabase;
import com.lanvivan.data.local.dao.BookshelfDao;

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
public final class BookshelfModule_ProvideBookshelfDao$data_releaseFactory implements Factory<BookshelfDao> {
  private final BookshelfModule module;

  // The database is requested only when get() runs; construction resolves nothing.
  private final Provider<LanvivanRoomDatabase> databaseProvider;

  public BookshelfModule_ProvideBookshelfDao$data_releaseFactory(BookshelfModule module,
      Provider<LanvivanRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BookshelfDao get() {
    // Singleton scope is recorded, yet this method calls the module every time. Any reuse has to
    // come from whoever holds this factory.
    return provideBookshelfDao(module, databaseProvider.get());
  }

  public static BookshelfModule_ProvideBookshelfDao$data_releaseFactory create(
      BookshelfModule module, Provider<LanvivanRoomDatabase> databaseProvider) {
    // Has the same effect as the constructor.
    return new BookshelfModule_ProvideBookshelfDao$data_releaseFactory(module, databaseProvider);
  }

  public static BookshelfDao provideBookshelfDao(BookshelfModule instance,
      LanvivanRoomDatabase database) {
    // Turns a null DAO from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideBookshelfDao(database));
  }
}
