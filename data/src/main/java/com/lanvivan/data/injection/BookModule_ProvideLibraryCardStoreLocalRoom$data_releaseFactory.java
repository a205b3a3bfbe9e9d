/*
 * Supplies a LibraryCardStoreLocal. It takes a LibraryCardDao from its Provider and passes it to
 * BookModule.provideLibraryCardStoreLocal, then checks the result for null.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.dao.LibraryCardDao;
import com.lanvivan.data.local.store.LibraryCardStoreLocal;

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
public final class BookModule_ProvideLibraryCardStoreLocalRoom$data_releaseFactory implements Factory<LibraryCardStoreLocal> {
  private final BookModule module;

  // Asked for a DAO once per get(); the DAO is passed on, not kept.
  private final Provider<LibraryCardDao> daoProvider;

  public BookModule_ProvideLibraryCardStoreLocalRoom$data_releaseFactory(BookModule module,
      Provider<LibraryCardDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public LibraryCardStoreLocal get() {
    // Every call builds through the module again. Despite the recorded Singleton scope, this class
    // caches no instance.
    return provideLibraryCardStoreLocal(module, daoProvider.get());
  }

  public static BookModule_ProvideLibraryCardStoreLocalRoom$data_releaseFactory create(
      BookModule module, Provider<LibraryCardDao> daoProvider) {
    // Same as the constructor: both only store the module and the Provider, and nothing is
    // resolved until get().
    return new BookModule_ProvideLibraryCardStoreLocalRoom$data_releaseFactory(module, daoProvider);
  }

  public static LibraryCardStoreLocal provideLibraryCardStoreLocal(BookModule instance,
      LibraryCardDao dao) {
    return Preconditions.checkNotNullFromProvides(instance.provideLibraryCardStoreLocal(dao));
  }
}
