/*
 * Creates the ViewingStoreLocal binding by passing a ViewingDao from daoProvider to
 * ViewingModule.provideViewingStoreLocal. It sits on the local side of the viewing chain: the
 * ViewingDao factory builds the DAO from LanvivanRoomDatabase, and the store made here is one of
 * the two inputs of the room ViewingRepository factory.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.dao.ViewingDao;
import com.lanvivan.data.local.store.ViewingStoreLocal;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ViewingModule_ProvideViewingStoreLocalRoom$data_releaseFactory implements Factory<ViewingStoreLocal> {
  private final ViewingModule module;

  private final javax.inject.Provider<ViewingDao> daoProvider;

  public ViewingModule_ProvideViewingStoreLocalRoom$data_releaseFactory(ViewingModule module,
      javax.inject.Provider<ViewingDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public ViewingStoreLocal get() {
    // The DAO is fetched from its provider on each call, since no result is kept here.
    return proxyProvideViewingStoreLocalRoom(module, daoProvider.get());
  }

  public static ViewingModule_ProvideViewingStoreLocalRoom$data_releaseFactory create(
      ViewingModule module, javax.inject.Provider<ViewingDao> daoProvider) {
    return new ViewingModule_ProvideViewingStoreLocalRoom$data_releaseFactory(module, daoProvider);
  }

  public static ViewingStoreLocal proxyProvideViewingStoreLocalRoom(ViewingModule instance,
      ViewingDao dao) {
    // The proxy's name ends in Room, but the module method it calls is provideViewingStoreLocal; a
    // null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideViewingStoreLocal(dao));
  }
}
