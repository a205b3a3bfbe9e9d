/*
 * Builds the WatchStatusStoreLocal binding by passing a WatchStatusDao from daoProvider to
 * WatchStatusModule.provideWatchStatusStoreLocal. It is the local link of the watch-status chain,
 * between the DAO factory and the WatchStatusRepository factory.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.dao.WatchStatusDao;
import com.lanvivan.data.local.store.WatchStatusStoreLocal;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class WatchStatusModule_ProvideWatchStoreLocal$data_releaseFactory implements Factory<WatchStatusStoreLocal> {
  private final WatchStatusModule module;

  /**
   * Provides the DAO, which the WatchStatusDao factory builds from LanvivanRoomDatabase.
   */
  private final javax.inject.Provider<WatchStatusDao> daoProvider;

  public WatchStatusModule_ProvideWatchStoreLocal$data_releaseFactory(WatchStatusModule module,
      javax.inject.Provider<WatchStatusDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public WatchStatusStoreLocal get() {
    // The DAO is resolved again from its provider on every call.
    return proxyProvideWatchStoreLocal(module, daoProvider.get());
  }

  public static WatchStatusModule_ProvideWatchStoreLocal$data_releaseFactory create(
      WatchStatusModule module, javax.inject.Provider<WatchStatusDao> daoProvider) {
    return new WatchStatusModule_ProvideWatchStoreLocal$data_releaseFactory(module, daoProvider);
  }

  public static WatchStatusStoreLocal proxyProvideWatchStoreLocal(WatchStatusModule instance,
      WatchStatusDao store) {
    // The parameter named store receives the WatchStatusDao, and the module method called is
    // provideWatchStatusStoreLocal; a null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideWatchStatusStoreLocal(store));
  }
}
