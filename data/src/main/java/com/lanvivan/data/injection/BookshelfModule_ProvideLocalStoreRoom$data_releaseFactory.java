/*
 * Supplies a BookshelfStoreLocal from a BookshelfDao taken from its Provider. The static
 * provideLocalStoreRoom forwards to BookshelfModule.provideBookshelfStoreLocal, so the two names
 * denote one binding.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.dao.BookshelfDao;
import com.lanvivan.data.local.store.BookshelfStoreLocal;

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
public final class BookshelfModule_ProvideLocalStoreRoom$data_releaseFactory implements Factory<BookshelfStoreLocal> {
  private final BookshelfModule module;

  // Queried on each get(); the DAO is passed through, not kept.
  private final Provider<BookshelfDao> daoProvider;

  public BookshelfModule_ProvideLocalStoreRoom$data_releaseFactory(BookshelfModule module,
      Provider<BookshelfDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public BookshelfStoreLocal get() {
    // Each call runs the module method again, and no store is reused here.
    return provideLocalStoreRoom(module, daoProvider.get());
  }

  public static BookshelfModule_ProvideLocalStoreRoom$data_releaseFactory create(
      BookshelfModule module, Provider<BookshelfDao> daoProvider) {
    // Has the same effect as the constructor; nothing is resolved until get().
    return new BookshelfModule_ProvideLocalStoreRoom$data_releaseFactory(module, daoProvider);
  }

  public static BookshelfStoreLocal provideLocalStoreRoom(BookshelfModule instance,
      BookshelfDao dao) {
    // A null store from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideBookshelfStoreLocal(dao));
  }
}
