/*
 * Wraps a ReadingDao into the ReadingStoreLocal through ReadingModule's provideReadingStoreLocal.
 * The DAO comes from its provider when get() is called, so this binding follows the
 * database-to-ReadingDao step. A null store from the module is rejected by the static proxy.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.dao.ReadingDao;
import com.lanvivan.data.local.store.ReadingStoreLocal;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class ReadingModule_ProvideReadingStoreLocalRoom$data_releaseFactory implements Factory<ReadingStoreLocal> {
  private final ReadingModule module;

  /**
   * Only a provider of the DAO is kept, so creating the factory touches no database.
   */
  private final Provider<ReadingDao> daoProvider;

  public ReadingModule_ProvideReadingStoreLocalRoom$data_releaseFactory(ReadingModule module,
      Provider<ReadingDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public ReadingStoreLocal get() {
    // The DAO is requested on each call and passed to the module. This factory holds no state
    // between calls.
    return proxyProvideReadingStoreLocal(module, daoProvider.get());
  }

  public static ReadingModule_ProvideReadingStoreLocalRoom$data_releaseFactory create(
      ReadingModule module, Provider<ReadingDao> daoProvider) {
    return new ReadingModule_ProvideReadingStoreLocalRoom$data_releaseFactory(module, daoProvider);
  }

  public static ReadingStoreLocal proxyProvideReadingStoreLocal(ReadingModule instance,
      ReadingDao dao) {
    // A null result from provideReadingStoreLocal makes checkNotNullFromProvides throw a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideReadingStoreLocal(dao));
  }
}
