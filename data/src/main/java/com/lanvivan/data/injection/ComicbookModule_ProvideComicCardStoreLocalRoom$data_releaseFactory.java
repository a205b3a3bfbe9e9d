/*
 * Wraps a ComicCardDao into a ComicCardStoreLocal through
 * ComicbookModule.provideComicCardStoreLocal. get() takes the DAO from its provider, which the
 * ComicCardDao factory supplies, and returns the store only if the module method gave a non-null
 * value.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.dao.ComicCardDao;
import com.lanvivan.data.local.store.ComicCardStoreLocal;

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
public final class ComicbookModule_ProvideComicCardStoreLocalRoom$data_releaseFactory implements Factory<ComicCardStoreLocal> {
  private final ComicbookModule module;

  // Resolved lazily: the DAO, and the database that its factory needs, is requested only when
  // get() runs.
  private final Provider<ComicCardDao> daoProvider;

  public ComicbookModule_ProvideComicCardStoreLocalRoom$data_releaseFactory(
      ComicbookModule module, Provider<ComicCardDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public ComicCardStoreLocal get() {
    return provideComicCardStoreLocal(module, daoProvider.get());
  }

  public static ComicbookModule_ProvideComicCardStoreLocalRoom$data_releaseFactory create(
      ComicbookModule module, Provider<ComicCardDao> daoProvider) {
    return new ComicbookModule_ProvideComicCardStoreLocalRoom$data_releaseFactory(module, daoProvider);
  }

  // Usable without providers when the DAO is already in hand. A null from the module raises
  // NullPointerException.
  public static ComicCardStoreLocal provideComicCardStoreLocal(ComicbookModule instance,
      ComicCardDao dao) {
    return Preconditions.checkNotNullFromProvides(instance.provideComicCardStoreLocal(dao));
  }
}
